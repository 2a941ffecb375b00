package com.samsung;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A listener or callback handed in by a test: records each call as "name[args]" and answers with
 * the value set for that method name, or false / 0 / null.
 */
public final class Recorder implements InvocationHandler {
	public final List<String> calls = new ArrayList<>();
	private final List<Object[]> args = new ArrayList<>();
	private final Map<String, Object> answers = new HashMap<>();

	public <T> T as(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
	}

	public Recorder answer(String method, Object value) {
		answers.put(method, value);
		return this;
	}

	public boolean has(String call) {
		return calls.contains(call);
	}

	// The arguments of the last call of that method.
	public Object[] last(String method) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).startsWith(method + "[")) {
				return args.get(i);
			}
		}
		throw new AssertionError("no call of " + method + " in " + calls);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] callArgs) {
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? proxy == callArgs[0]
					: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Recorder";
		}
		callArgs = callArgs == null ? new Object[0] : callArgs;
		calls.add(method.getName() + Arrays.deepToString(callArgs));
		args.add(callArgs);
		if (answers.containsKey(method.getName())) {
			return answers.get(method.getName());
		}
		Class<?> returnType = method.getReturnType();
		if (returnType == boolean.class) {
			return false;
		}
		return returnType == int.class ? 0 : null;
	}
}
