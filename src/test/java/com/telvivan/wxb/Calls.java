/*
 * Makes interface proxies that send every call to this handler, which logs each method name and
 * first argument in two lists, index for index, so tests can ask what reached a listener.
 */
package com.telvivan.wxb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Records each call that reaches a listener made by of(): its method name and first argument. */
public class Calls implements InvocationHandler {

	public final List<String> names = new ArrayList<>();
	private final List<Object> firstArgs = new ArrayList<>();

	public <T> T of(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		if (method.getDeclaringClass() == Object.class) {
			// Object methods are not logged: equals compares proxy identity, and the other Object
			// methods run on this handler itself.
			return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
		}
		names.add(method.getName());
		// A call with no arguments logs null, so both lists keep one entry per call and last can
		// use a shared index.
		firstArgs.add(args == null ? null : args[0]);
		return null;
	}

	/** The first argument of the latest call of that name, or null when there was none. */
	@SuppressWarnings("unchecked")
	public <T> T last(String name) {
		int i = names.lastIndexOf(name);
		return i < 0 ? null : (T) firstArgs.get(i);
	}
}
