/*
 * Exercises the wallet screen against a test backend. Two cards are bound by posting straight to
 * the bind endpoint, one for pounds and one for euros. The screen is then driven through
 * activation, default toggling, a currency switch and removal. Helpers find a card by bind id in
 * the screen's cardList and find its row by forcing the RecyclerView to lay out. Others open the
 * row's popup menu and poll the fragment manager for a visible dialog view. waitFor polls between
 * steps, so each step waits for the screen to catch up with its requests.
 */
package com.taldanex.joos.business.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.call;
import static testsupport.TestBackend.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.RentalService;
import app.net.ApiClient;
import app.session.UserSession;

import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.model.resp.CardListResp;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestBackend;

/** The wallet: cards by currency, activate, default, switch currency, remove. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * A fresh backend for each test instance, stopped after each test so that no server outlives
     * it.
     */
    private final TestBackend backend = new TestBackend();
    private PaymentActivity wallet;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void cardsAreListedActivatedMadeDefaultAndRemovedPerCurrency() throws Exception {
        backend.logIn("7700900150");
        // The session holds the currency as the code GB here; choosing euros later changes it to
        // IE.
        UserSession.getInstance().setCurrentCurrency("GB");
        String pound = bind("4111111111111111", "GBP"), euro = bind("5555555555554444", "EUR");
        wallet = backend.open(PaymentActivity.class, new Intent());
        // Four entries: the two section titles checked next, plus the two bound cards.
        waitFor(() -> wallet.cardList.size() == 4);
        assertEquals("Google pay", wallet.cardList.get(0).title);
        assertEquals("Cards in wallet", wallet.cardList.get(1).title);
        assertEquals(View.VISIBLE, row(euro).findViewById(R.id.btn_activate).getVisibility()); // added for euros only
        assertEquals(View.VISIBLE, row(pound).findViewById(R.id.tv_default_label).getVisibility()); // the first card
        row(euro).findViewById(R.id.btn_activate).performClick();
        waitFor(() -> !card(euro).needActivate);

        menu(euro, R.id.tv_set_default, "Set as default");
        // Default is a per-card flag; making the euro card the default also clears it on the pound
        // card.
        waitFor(() -> card(euro).defaultGbp == 1 && card(pound).defaultGbp == 0);
        menu(euro, R.id.tv_set_default, "Cancel default");
        waitFor(() -> card(euro).defaultGbp == 0);

        wallet.findViewById(R.id.tv_currency).performClick();
        dialogView(R.id.tv_currency_eur).performClick();
        assertEquals("IE", UserSession.getInstance().getCurrentCurrency());
        waitFor(() -> card(pound).needActivate); // the pound card is not activated for euros
        assertFalse(card(euro).needActivate);
        assertEquals("EUR", ((TextView) row(euro).findViewById(R.id.tv_currency)).getText().toString());

        menu(euro, R.id.card_remove_label, "Remove");
        dialogView(R.id.btn_yes).performClick(); // confirm the removal
        // A second dialog follows the removal confirmation and must also be dismissed before the
        // list shrinks from four entries to three.
        dialogView(R.id.tv_confirm).performClick();
        waitFor(() -> wallet.cardList.size() == 3);
        // Checked on the backend itself: the euro list keeps only the pound card, which shows
        // there as needing activation.
        assertEquals(1, call(RentalService.listCards("EUR")).getResultBean(CardListResp.class).cardList.size());
        assertFalse(wallet.cardList.stream().anyMatch(c -> euro.equals(c.bindId)));
    }

    /** What the card sheet posts when a card is added for a currency (JoosDropInService). */
    private static String bind(String number, String currency) throws Exception {
        ApiClient client = ApiClient.getInstance();
        // The card number is sent as given; channel and expiry are fixed, and only the number and
        // the currency vary between calls.
        String body = "{\"cardChannel\":14,\"encryptedCardNumber\":\"" + number + "\",\"encryptedExpiryMonth\":\"03\","
                + "\"encryptedExpiryYear\":\"2030\",\"currency\":\"" + currency + "\"}";
        // The path is resolved against the Retrofit base URL, so the post reaches the same backend
        // the app uses; the response is closed unread.
        client.okHttpClient.newCall(new Request.Builder().url(client.retrofit.baseUrl().resolve("/tjd/card/v2/bind"))
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute().close();
        // Both cards are looked up in the GBP list, which also holds the euro card. The match is
        // on the last four digits, for example 4111111111111111 gives 1111, and get() throws if no
        // card matches.
        java.util.List<CardListResp.CardInfoBean> cards = call(RentalService.listCards("GBP")).getResultBean(CardListResp.class).cardList;
        return cards.stream().filter(c -> c.cardSummary.endsWith(number.substring(12))).findFirst().get().bindId;
    }

    /**
     * Reads the screen's own list, not the backend; returns null once the card has gone from it.
     */
    private CardListResp.CardInfoBean card(String bindId) {
        return wallet.cardList.stream().filter(c -> bindId.equals(c.bindId)).findFirst().orElse(null);
    }

    /** The card's row on screen. */
    private View row(String bindId) {
        // Robolectric does no layout pass here by itself, so the list is measured and laid out at
        // 1080 by 4000 pixels to create view holders for the rows. The card must be in cardList,
        // because its index selects the holder.
        wallet.recyclerAvailableCards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        wallet.recyclerAvailableCards.layout(0, 0, 1080, 4000);
        return wallet.recyclerAvailableCards.findViewHolderForAdapterPosition(wallet.cardList.indexOf(card(bindId))).itemView;
    }

    /** The row's menu, one of its items, and the confirmation a default change asks for. */
    private void menu(String bindId, int item, String label) {
        // Runs pending main-looper work first, so the row reflects the latest list before its menu
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        row(bindId).findViewById(R.id.btn_menu).performClick();
        TextView entry = wallet.popupWindow.getContentView().findViewById(item);
        assertEquals(label, entry.getText().toString());
        entry.performClick();
        // Only a default change asks for confirmation; the removal dialogs are handled by the
        // caller.
        if (item == R.id.tv_set_default) {
            dialogView(R.id.btn_confirm).performClick();
        }
    }

    /** A view of the dialog on screen, once it is there. */
    private View dialogView(int id) {
        AtomicReference<View> view = new AtomicReference<>();
        // Polls until a visible BaseDialog holds the view; if several do, the last one in fragment
        // order wins.
        waitFor(() -> {
            for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseDialog && f.isVisible() && f.getView().findViewById(id) != null) {
                    view.set(f.getView().findViewById(id));
                }
            }
            return view.get() != null;
        });
        return view.get();
    }
}
