/*
 * Bundles a pending callback: the called object, the caller to notify, two parameter sets, a path
 * and a step counter. callback() hands the whole set back to the caller, which can read the step
 * and advance it with setStep.
 */
package net.lorrelin.appmanager;

import net.lorrelin.interfaces.ICallback;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;

public class CallbackSet {
	protected ICallback caller = null;
	protected IRegisteredObject called = null;
	protected ParameterSet vars = null;
	protected ParameterSet parms = null;
	protected ParameterSet callParms = null;
	protected String path = "";
	protected int step = 0;
	
	/**
	 * ps is stored as parms and vs as vars, so the argument order differs from the field order.
	 */
	public CallbackSet(IRegisteredObject ro, ICallback cb, ParameterSet ps, ParameterSet vs, String cp, int st) {
		called = ro;
		caller = cb;
		vars = vs;
		parms = ps;
		path = cp;
		step = st;
	}

	public IRegisteredObject getCalled() {
		return called;
	}
	
	public ICallback getCaller() {
		return caller;
	}

	public ParameterSet getVars() {
		return vars;
	}

	public ParameterSet getParms() {
		return parms;
	}

	public String getPath() {
		return path;
	}

	public int getStep() {
		return step;
	}
	
	public void setStep(int value) {
		step = value;
	}

	/**
	 * Nothing happens when no caller was given.
	 */
	public void callback() {
		if(caller != null)
			caller.callback(this);
	}
	
}
