/*
 * Wraps an existing CommonWalletObject so its fields can be set through chained calls, then hands
 * back that same instance.
 */
package wallet.wobs.parcel;

import com.google.android.gms.wallet.wobs.CommonWalletObject;

public final class CommonWalletObjectBuilder {
	public final CommonWalletObject walletObject;

	/**
	 * The tag is not stored; the object passed in is changed in place by the setters.
	 */
	public CommonWalletObjectBuilder( CommonWalletObject object, WobsBuilderTag tag ) {
		walletObject = object;
	}
	/**
	 * Writes id into field a and returns this builder for chaining.
	 */
	public final CommonWalletObjectBuilder setId( String id ) {
		walletObject.a = id;
		return this;
	}
	public final CommonWalletObject getWalletObject() {
		return walletObject;
	}
}
