package com.belvomex.sdk;

/**
 * 保存一对数据。别称有：键值对、段、两元组等。
 * 
 *
 * @param <A> 第1个数据的类型。
 * @param <B> 第2个数据的类型。
 */
public final class Tuple<A, B> {

	/**
	 * 通过元素构造二元组。
	 * 
	 * @param first 该二元组的第1个元素。
	 * @param second 该二元组的第2个元素。
	 */
	public static <A, B> Tuple<A, B> of(A first, B second) {
		return new Tuple<>(first, second);
	}

	/**
	 * 该二元组的第1个元素。
	 */
	private final A first;

	/**
	 * 该二元组的第2个元素。
	 */
	private final B second;

	/**
	 * @param first 该二元组的第1个元素。
	 * @param second 该二元组的第2个元素。
	 */
	public Tuple(A first, B second) {
		super();
		this.first = first;
		this.second = second;
	}

	/**
	 * 该二元组的第1个元素。
	 */
	public A getFirst() {
		return first;
	}

	/**
	 * 该二元组的第2个元素。
	 */
	public B getSecond() {
		return second;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison instead of instanceof; since the class is final, this only
		// rejects objects that are not a Tuple.
		if (this.getClass() != obj.getClass())
			return false;

		@SuppressWarnings("unchecked")
		Tuple<A, B> that = (Tuple<A, B>) obj;

		// A null element equals only null; otherwise the element's own equals decides, so a null
		// in this tuple never throws.
		if (this.first == null) {
			if (that.first != null)
				return false;
		} else if (!this.first.equals(that.first))
			return false;

		if (this.second == null) {
			if (that.second != null)
				return false;
		} else if (!this.second.equals(that.second))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int firstHash = this.first == null ? 0 : this.first.hashCode();
		int secondHash = this.second == null ? 0 : this.second.hashCode();
		// Element order matters and a null element counts as 0; e.g. both null gives (0 + 31) * 31
		// + 0 = 961.
		return ((firstHash + 31) * 31) + secondHash;
	}

}
