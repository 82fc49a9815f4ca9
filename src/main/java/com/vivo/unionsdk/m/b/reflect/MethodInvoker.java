/*
 * Holds one reflective call, a Method and its argument array, to be run later against a target
 * object. invokeOn calls the method and logs its name; on any Throwable it logs and forwards the
 * error to the client proxy's onCrash unless the method carries one decoded name.
 */
package com.vivo.unionsdk.m.b.reflect;

import com.common.decrypt_string;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

/**
 * 初始化的方法调用包装
 */
public class MethodInvoker {
    private Method method; // 调用方法
    private Object[] args; // 参数

    public MethodInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invokeOn(Object target) {
        String tag = decrypt_string.decrypt(new int[]{23088, 113, 64, 89, 115, 81, 92, 92});
        try {
            // Errors thrown inside the called method arrive wrapped in InvocationTargetException,
            // and that wrapper is what onCrash receives.
            method.invoke(target, args);
            LOG.d(tag, decrypt_string.decrypt(new int[]{11894, 45, 53, 26, 31, 19, 24, 2, 43, 31, 24, 0, 25, 29, 19,
                    86, 5, 18, 29, 86, 23, 6, 31, 86, 76, 86}) + method.getName());
        } catch (Throwable e) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{24868, 127, 103, 72, 77, 65, 74, 80, 121, 77, 74, 82, 75, 79,
                    65, 4, 87, 64, 79, 4, 69, 84, 77, 4, 65, 92, 71, 65, 84, 80, 77, 75, 74, 30, 4}) + method.getName());
            // 指定名称的方法不进行 crash 上报
            if (!decrypt_string.decrypt(new int[]{65130, 5, 4, 41, 24, 11, 25, 2}).equals(method.getName())) {
                SdkClientManager.getInstance().getClientProxy().onCrash(e);
            }
        }
    }
}
