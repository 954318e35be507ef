package app.threeds.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adyen.threeds2.CompletionEvent;
import com.adyen.threeds2.ErrorMessage;
import com.adyen.threeds2.ProtocolErrorEvent;
import com.adyen.threeds2.RuntimeErrorEvent;

import org.junit.Test;

public class ThreeDsEventsTest {

    @Test
    public void eventsCarryTheirValues() {
        ErrorMessage error = new ErrorMessageImpl("tx-1", "203", "Invalid data", "field acctNumber");
        ProtocolErrorEvent protocol = new ProtocolErrorEventImpl("sdk-9", error);
        RuntimeErrorEvent runtime = new RuntimeErrorEventImpl("E42", "Timeout");
        CompletionEvent completion = new TransactionCompletionEvent("sdk-9", "Y");

        assertEquals("tx-1", error.getTransactionID());
        assertEquals("203", error.getErrorCode());
        assertEquals("Invalid data", error.getErrorDescription());
        assertEquals("field acctNumber", error.getErrorDetails());
        assertEquals("sdk-9", protocol.getSDKTransactionID());
        assertSame(error, protocol.getErrorMessage());
        assertEquals("E42", runtime.getErrorCode());
        assertEquals("Timeout", runtime.getErrorMessage());
        assertEquals("Y", completion.getTransactionStatus());
        assertTrue(protocol.toString().contains("field acctNumber"));
        assertTrue(completion.toString().contains("sdk-9"));
    }
}
