/*
 * Immutable ProtocolErrorEvent that pairs an SDK transaction ID with an ErrorMessage; the getters
 * return both unchanged.
 */
package app.threeds.events;

import com.adyen.threeds2.ErrorMessage;
import com.adyen.threeds2.ProtocolErrorEvent;

import threeds.text.Decoder;

public final class ProtocolErrorEventImpl implements ProtocolErrorEvent {
  private final String sdkTransactionId;
  private final ErrorMessage errorMessage;
  
  public ProtocolErrorEventImpl(String sdkTransactionId, ErrorMessage errorMessage) {
    this.sdkTransactionId = sdkTransactionId;
    this.errorMessage = errorMessage;
  }
  
  @Override
  public ErrorMessage getErrorMessage() {
    return this.errorMessage;
  }
  
  @Override
  public String getSDKTransactionID() {
    return this.sdkTransactionId;
  }
  
  @Override
  public String toString() {
    // The message is appended through its own toString, so an ErrorMessageImpl contributes its
    // four labelled fields; a null message prints as null.
    return Decoder.decode(-712280131764783L) + getSDKTransactionID() + Decoder.decode(-712366031110703L) + getErrorMessage();
  }
}
