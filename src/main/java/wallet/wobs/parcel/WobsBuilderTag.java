/*
 * Empty final class with no members or state.
 */
package wallet.wobs.parcel;

/**
 * CommonWalletObjectBuilder's constructor accepts one of these but never stores it.
 */
public final class WobsBuilderTag {
}
