package com.soltato.mle2e;

/**
 * A checked exception that carries a kind (one of the KIND constants), a numeric code and an
 * arbitrary payload, each readable and replaceable through protected accessors.
 */
public class ProcessException extends Exception {

	private static final long serialVersionUID = -7880698968187728547L;

	protected final static int KIND_ZERO = 0;
	protected final static int KIND_ONE = 1;
	protected final static int KIND_TWO = 2;

	private int type;
	private Object data;
	private int code;

	public static int counter;

	/**
	 * Constructors that take no code store -1 as the code.
	 */
	protected ProcessException(int type) {
		this(-1, type, null);
	}

	protected ProcessException(int type, Object data) {
		this(-1, type, data);
	}

	protected ProcessException(int code, int type, Object data) {
		this.code = code;
		this.type = type;
		this.data = data;
	}

	protected int getType() {
		return this.type;
	}

	protected void setType(int type) {
		this.type = type;
	}

	protected int getCode() {
		return this.code;
	}

	protected void setCode(int code) {
		this.code = code;
	}

	protected Object getData() {
		return this.data;
	}

	protected void setData(Object data) {
		this.data = data;
	}

}
