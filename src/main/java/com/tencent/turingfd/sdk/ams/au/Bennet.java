package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The device report sent once beside the risk request: the model fields, encoded natively and
 * posted (command 2). A successful answer is kept, so the report is not sent again.
 */
public final class Bennet {
    static final String KEY_REPORT = "report_result";

    private Bennet() {
    }

    public static String readCachedResult(Context context) {
        return Gooseberry.readValue(context, KEY_REPORT);
    }

    public interface Callback {
        void onResult(int code);
    }

    public static class ReportTask implements Callable<Integer> {
        public final Callback callback;
        public final boolean save;

        public ReportTask(Callback callback, boolean save) {
            this.callback = callback;
            this.save = save;
        }

        /** Starts the report on the pool and returns its task. */
        public FutureTask<Integer> getFutureTask() {
            FutureTask<Integer> task = new FutureTask<Integer>(this);
            TaskPool.EXECUTOR.submit(task);
            return task;
        }

        @Override
        public Integer call() {
            Context context;
            synchronized (ContextHolder.class) {
                context = ContextHolder.context;
            }
            int code;
            try {
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("brand", Build.BRAND);
                fields.put("model", Build.MODEL);
                fields.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
                SparseArray<Object> out = TNative$aa.a89_4D69D469A67D7D95(
                        new SparseArray<Object>(), context, fields, null, Date.passbackFlag);
                code = Octans.getErrorCode(out);
                byte[] body = Octans.getBytes(out);
                if (code == 0 && body.length == 0) {
                    code = -10003;
                }
                if (code == 0) {
                    Kiwifruit result = Haw.instance.post(2, body, 8117, 18117, null);
                    code = result.code;
                    if (code == 0 && save) {
                        Gooseberry.writeValues(context, java.util.Collections.singletonMap(
                                KEY_REPORT, Chestnut.toHex(result.body)));
                    }
                }
            } catch (Throwable t) {
                code = -10006;
            }
            if (callback != null) {
                callback.onResult(code);
            }
            return code;
        }
    }
}
