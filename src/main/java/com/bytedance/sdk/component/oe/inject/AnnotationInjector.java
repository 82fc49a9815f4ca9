/*
 * Reflection helper for request classes annotated with Injectable, reached through one shared
 * instance from getInstance. resolveModel either keeps a model or swaps it for a fresh instance of
 * the same class, depending on the annotation's values. injectFields walks the fields of the class
 * and all its superclasses. For each field marked Param, it works out a parameter key and passes
 * the field, the request and the params to FieldMapper.mapField.
 */
package com.bytedance.sdk.component.oe.inject;

import android.text.TextUtils;

import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.component.workflow.reflect.mapping.FieldMapper;
import com.bytedance.sdk.component.workflow.request.model.BaseModel;
import com.bytedance.sdk.component.oe.util.CaseConverter;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 注解注入器。
 * 通过反射处理类和字段上的注解，自动绑定请求参数。
 */
public class AnnotationInjector extends BaseInjector {

    private AnnotationInjector() {
    }

    /**
     * 获取单例实例
     *
     * @return AnnotationInjector 单例
     */
    public static AnnotationInjector getInstance() {
        // Double-checked creation: the unsynchronized read returns an existing instance quickly,
        // and the second check inside the lock stops two threads from each creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (AnnotationInjector.class) {
            if (instance == null) {
                instance = new AnnotationInjector();
            }
            return instance;
        }
    }

    /**
     * 根据类级别 @Injectable 注解替换请求实例。
     * 如果注解值与特定值不同，则创建同类的新实例。
     *
     * @param model 原始请求实例
     * @return 替换后的请求实例
     */
    public BaseModel resolveModel(BaseModel model) {
        try {
            Class<?> clazz = model.getClass();
            if (!clazz.isAnnotationPresent(Injectable.class)) {
                return model;
            }
            Injectable annotation = clazz.getAnnotation(Injectable.class);
            String keepValue = decrypt_string.decrypt(new int[]{22030, 93, 71, 64, 73, 66, 75, 90, 65, 64});
            // The model is kept when either the annotation's value or its key equals the decoded
            // constant. Otherwise it is replaced by a new instance built with the no-argument
            // constructor, which carries none of the original's field values. Any failure returns
            // the original model: a missing accessible constructor, for example, or a null model,
            // which comes back as null.
            if (keepValue.equals(annotation.value()) || keepValue.equals(annotation.key())) {
                return model;
            }
            return (BaseModel) clazz.newInstance();
        } catch (Throwable e) {
            return model;
        }
    }

    /**
     * 对请求实例执行字段注入。
     * 扫描所有标注了 @Param 的字段并绑定参数值。
     *
     * @param request 请求实例
     * @param params 参数映射
     */
    public void injectFields(Object request, Map<String, Object> params) {
        if (request == null) {
            return;
        }
        Class<?> clazz = request.getClass();
        // Only classes that carry Injectable are processed. Fields marked Param in any other class
        // are left untouched.
        if (!clazz.isAnnotationPresent(Injectable.class)) {
            return;
        }
        injectFieldsOf(request, params, clazz);
    }

    private static void injectFieldsOf(Object request, Map<String, Object> params, Class<?> clazz) {
        Field[] fields = getAllFields(clazz);
        for (Field field : fields) {
            if (field == null) {
                continue;
            }
            if (field.isAnnotationPresent(Param.class)) {
                Param paramAnnotation = field.getAnnotation(Param.class);
                if (paramAnnotation == null) {
                    continue;
                }
                field.setAccessible(true);
                // The key comes from the annotation's value first, then from its key, then from
                // the field name.
                String key = paramAnnotation.value();
                if (TextUtils.isEmpty(key)) {
                    key = paramAnnotation.key();
                }
                // 未指定键时，由字段名（去掉首字符）转换得到
                if (TextUtils.isEmpty(key)) {
                    // For a field named mUserName, dropping the first character leaves UserName,
                    // which converts to user_name.
                    key = CaseConverter.toSnakeCase(field.getName(), true);
                }
                if (!TextUtils.isEmpty(key)) {
                    FieldMapper.mapField(request, params, field, key);
                }
            }
        }
    }

    /**
     * 获取类及所有父类的声明字段
     *
     * @param clazz 目标类
     * @return 字段数组
     */
    public static Field[] getAllFields(Class<?> clazz) {
        // Collects the declared fields of each class from the given one up to, but not including,
        // Object. Subclass fields come first, and private superclass fields are included. A null
        // class gives an empty array.
        List<Field> fields = new ArrayList<>();
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            fields.addAll(new ArrayList<>(Arrays.asList(current.getDeclaredFields())));
            current = current.getSuperclass();
        }
        return fields.toArray(new Field[fields.size()]);
    }
}
