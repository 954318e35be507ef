/*
 * Empty marker interface with no methods.
 */
package wallet.wobs.parcel;

/**
 * It declares nothing, so implementers gain no behavior from it.
 */
public interface WobsType {
}
