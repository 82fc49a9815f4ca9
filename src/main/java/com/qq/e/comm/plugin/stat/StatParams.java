package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.cache3.ReportParams;

/** Key / value parameters of a StatUtils report (the report params under the stat package). */
public class StatParams extends ReportParams {
}
