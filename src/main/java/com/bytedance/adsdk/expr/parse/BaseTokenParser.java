package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.extract.path.expr.parse.ChainedTokenParser;

/**
 * Base of the expression token parsers of this package.
 */
public abstract class BaseTokenParser extends ChainedTokenParser {
}
