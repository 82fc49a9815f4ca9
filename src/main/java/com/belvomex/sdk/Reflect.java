package com.belvomex.sdk;

import com.common.decrypt_string;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 
 * 反射工具类。
 *
 */
public class Reflect {

	/**
	 * Maps both wrappers and primitives to the primitive type, so int and Integer compare equal
	 * during matching.
	 */
	private static final Map<Class<?>, Class<?>> PRIMITIVE_MAP = new HashMap<Class<?>, Class<?>>();

	static {
		PRIMITIVE_MAP.put(Boolean.class, Boolean.TYPE);
		PRIMITIVE_MAP.put(Byte.class, Byte.TYPE);
		PRIMITIVE_MAP.put(Character.class, Character.TYPE);
		PRIMITIVE_MAP.put(Short.class, Short.TYPE);
		PRIMITIVE_MAP.put(Integer.class, Integer.TYPE);
		PRIMITIVE_MAP.put(Float.class, Float.TYPE);
		PRIMITIVE_MAP.put(Long.class, Long.TYPE);
		PRIMITIVE_MAP.put(Double.class, Double.TYPE);

		PRIMITIVE_MAP.put(Boolean.TYPE, Boolean.TYPE);
		PRIMITIVE_MAP.put(Byte.TYPE, Byte.TYPE);
		PRIMITIVE_MAP.put(Character.TYPE, Character.TYPE);
		PRIMITIVE_MAP.put(Short.TYPE, Short.TYPE);
		PRIMITIVE_MAP.put(Integer.TYPE, Integer.TYPE);
		PRIMITIVE_MAP.put(Float.TYPE, Float.TYPE);
		PRIMITIVE_MAP.put(Long.TYPE, Long.TYPE);
		PRIMITIVE_MAP.put(Double.TYPE, Double.TYPE);

	}

	private static Method findMethod(Class<?> clz, String name, @SuppressWarnings("rawtypes") Class... params)
			throws NoSuchMethodException, SecurityException {
		// Searches declared methods, private ones included, then superclasses in turn. The first
		// match wins and is made accessible.
		Method method = findMatchingMethod(clz.getDeclaredMethods(), name, params);
		if (method != null) {
			method.setAccessible(true);
			return method;
		}

		// No superclass is left to search, so there is no match.
		if (clz.getSuperclass() == null) {
			throw new NoSuchMethodException();
		}
		return findMethod(clz.getSuperclass(), name, params);
	}

	private static Method findMatchingMethod(Method[] methods, String name, Class<?>[] params) {
		Objects.requireNonNull(name, decrypt_string.decrypt(new int[]{30197, 184, 144, 129, 157, 154, 145, 213, 155, 148, 152, 144, 213, 152, 128, 134, 129, 213, 155, 154, 129, 213, 151, 144, 213, 155, 128, 153, 153, 219}));
		for (Method method : methods) {
			if (method.getName().equals(name) && paramsMatch(method.getParameterTypes(), params)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * 反射执行指定类中的指定静态方法
	 *
	 * @param cls 要执行反射方法所属的类
	 * @param name 要执行反射方法的方法名
	 * @param args 方法参数
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static void invokeStatic(Class<?> cls, String name, Object... args)
			throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {

		Method method = findMethod(cls, name, typesOf(args));
		// The receiver is null, so only static methods can be invoked; an instance method throws
		// NullPointerException.
		method.invoke(null, unwrapArgs(args)); // 第一个参数为null
	}

	/**
	 * 根据类全名、方法名、方法参数，执行静态方法，失败了就不执行
	 * 
	 * @param classFullName 类的全名
	 * @param methodName 静态方法名
	 * @param args 方法参数
	 */
	public static void invokeByName(String classFullName, String methodName, Object... args) {
		try {
			// Any Exception is swallowed, including class not found, no match, or an exception
			// thrown by the target; Errors still propagate.
			Class<?> cls = Class.forName(classFullName);
			Reflect.invokeStatic(cls, methodName, args);
		} catch (Exception exception) {
		}
	}
	

	/**
	 * params are the method's declared types and types are the argument classes. A null or empty
	 * argument list matches only no-arg methods.
	 */
	private static boolean paramsMatch(Class<?>[] params, Class<?>[] types) {
		if (params == null) {
			return types == null || types.length == 0;
		} else if (types == null) {
			return params.length == 0;
		} else if (params.length != types.length) {
			return false;
		} else {
			for (int i = 0; i < params.length; i++) {
				// A null argument has no class here, so pass it as a TypedArg with its type set.
				if (!params[i].isAssignableFrom(types[i])) {
					// 匹配原始参数，而不是Wrapper对象
					if (!PRIMITIVE_MAP.containsKey(params[i])) {
						return false;
					}
					// 基本类型与其包装类视为匹配
					else if (!PRIMITIVE_MAP.get(params[i]).equals(PRIMITIVE_MAP.get(types[i]))) {
						return false;
					}
				}
			}
		}
		return true;
	}

	private static Class<?>[] typesOf(Object... args) {
		Class<?>[] params = null;
		if (args != null && args.length > 0) {
			params = new Class<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				Object arg = args[i];
				// TypedArg states the declared type explicitly, e.g. to pick an overload or to
				// type a null value.
				if (arg != null && arg instanceof TypedArg<?>) {
					params[i] = ((TypedArg<?>) arg).type;
				} else {
					params[i] = arg == null ? null : arg.getClass();
				}
			}
		}
		return params;
	}

	private static Object[] unwrapArgs(Object... args) {
		Object[] params = null;
		if (args != null && args.length > 0) {
			params = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				Object arg = args[i];
				if (arg != null && arg instanceof TypedArg<?>) {
					// The method receives only the wrapped value, never the TypedArg itself.
					params[i] = ((TypedArg<?>) arg).value;
				} else {
					params[i] = arg;
				}
			}
		}
		return params;
	}

	/**
	 * 
	 * 为提升方法参数的类型匹配精度。
	 * 
	 * @param <T> 参数值的类型。
	 */
	public static class TypedArg<T> {

		/**
		 * 用于匹配方法参数的类型。
		 */
		public Class<? extends T> type;

		/**
		 * 实际传入的参数值。
		 */
		public T value;

	}

}
