/*
 * Keeps one Variable per name for a single AdScreenController and creates it on first read,
 * listener binding or update, so callers can use a name before anything defines it. Two names,
 * matched against decrypted strings, are answered from the controller's scaled height and width
 * while those are non-zero, without touching the map. Changes go through updateValue, which
 * applies them on the controller's main thread. Every public method locks the store.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;

import java.util.HashMap;

public class VariableStore {
	private AdScreenController sdk;
	
	private HashMap<String, Variable> variables;
	public VariableStore(AdScreenController sdk){
		this.sdk = sdk;
		this.variables = new HashMap<String, Variable>();
	}
	
	public synchronized String getValue(String varname){
		// When the scaled height is 0 this name falls through to the ordinary map lookup below.
		if(decrypt_string.decrypt(new int[] { 54465, 178, 162, 179, 164, 164, 175, 158, 169, 164, 168, 166, 169, 181 }).equals(varname) && sdk.getScaledHeight() != 0)
			return sdk.getScaledHeight()+decrypt_string.decrypt(new int[] { 19953 });
		if(decrypt_string.decrypt(new int[] { 9229, 126, 110, 127, 104, 104, 99, 82, 122, 100, 105, 121, 101 }).equals(varname) && sdk.getScaledWidth() != 0)
			return sdk.getScaledWidth()+decrypt_string.decrypt(new int[] { 59624 });
		
		Variable v = variables.get(varname);
		if(v == null){
			v = new Variable(sdk , varname);
			addVariable(v);
		}
		return v.getValue();
	}
	
	public synchronized void clear() {
		this.variables.clear();
	}
	
	/**
	 * A second Variable under an existing name is dropped, so listeners already bound to the first
	 * one stay attached.
	 */
	public synchronized void addVariable(Variable v) {
		// if the variable does not exist then add it 
		if(this.variables.get(v.getName()) == null)
			this.variables.put(v.getName() , v);
	}
	
	public synchronized void bindListener(String variable , VariableListener l) {
		Variable v = this.variables.get(variable);
		if(v == null) {
			v = new Variable(sdk , variable);
			addVariable(v);
		}
		v.addListener(l);
	}
	
	/*
	 * runs the update on the sdk's main thread; when called from another
	 * thread the update is posted to the main handler
	 * */
	public synchronized void updateValue(final String name , final String value) {
		Runnable r = new Runnable() { 
			@Override
			public void run() {
				Variable v;
				// The lookup locks the store again because this Runnable may run later on the main
				// thread, after updateValue has returned and released its lock; v.updateValue
				// itself runs outside the lock.
				synchronized (VariableStore.this) {
					v = variables.get(name);
					if(v == null) {
						v = new Variable(sdk , name);
						addVariable(v);
					}
				}
				v.updateValue(value);
			}
		};
		
		// With no controller there is no main thread to target, so the update runs on the calling
		// thread.
		if(sdk == null)
			r.run();
		else {
			if(Thread.currentThread() != sdk.mainThread)
				sdk.mainHandler.post(r);
			else
				r.run();
		}
	}
	
	public synchronized Variable findVariable(String name){
		return variables.get(name);
	}
}
