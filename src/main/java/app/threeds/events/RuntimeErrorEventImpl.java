/*
 * Immutable RuntimeErrorEvent holding an error code and a message as given; the getters return
 * them unchanged.
 */
package app.threeds.events;

import com.adyen.threeds2.RuntimeErrorEvent;

import threeds.text.Decoder;

public final class RuntimeErrorEventImpl implements RuntimeErrorEvent {
  private final String errorCode;
  private final String errorMessage;
  
  public RuntimeErrorEventImpl(String errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
  
  @Override
  public String getErrorCode() {
    return this.errorCode;
  }
  
  @Override
  public String getErrorMessage() {
    return this.errorMessage;
  }
  
  @Override
  public String toString() {
    // Builds a labelled string from both fields, with the labels produced by Decoder.decode on
    // each call rather than stored.
    return Decoder.decode(-712434750587439L) + getErrorCode() + Decoder.decode(-712490585162287L) + getErrorMessage();
  }
}
