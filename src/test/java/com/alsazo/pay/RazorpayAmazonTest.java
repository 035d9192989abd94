/*
 * Checks the Amazon Pay plug-in the way the checkout drives it. It reports itself compatible for
 * the standard checkout and claims a wallet payload only when the wallet is amazonpay. Given a
 * payment, it calls the callback proxy exactly once, with onPaymentError code 5 and a JSON error
 * description. The call helper runs the plug-in's methods by name and argument count.
 */
package com.alsazo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The checkout's part is played here: it loads the plug-in by class name, asks whether it is
 * compatible and handles the payload, and hands it the payment with its own internal callback
 * (the plug-in's types are package-private in com.razorpay, hence reflection).
 */
public class RazorpayAmazonTest extends PayTestBase {

    /**
     * Invokes the first public method, inherited ones included, whose name and argument count
     * match; argument types are not compared, so overloads of equal arity go to whichever
     * getMethods lists first.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // The method is public but declared in a package-private class, so calling it from
                // another package needs setAccessible.
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        // Thrown when no method matches, so a renamed plug-in method fails the test instead of
        // being skipped.
        throw new NoSuchMethodException(name);
    }

    /** A wallet=amazonpay payment goes through the plug-in and Amazon Pay; it ends unpaid. */
    @Test
    public void amazonPayPaymentEndsInError() throws Exception {
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        Constructor<?> constructor = Class.forName("com.razorpay.RazorpayAmazon").getDeclaredConstructor();
        constructor.setAccessible(true);
        Object plugin = constructor.newInstance();
        // isCompatible returns an object that has its own isCompatible method, and the inner call
        // yields the boolean.
        assertEquals(true, call(call(plugin, "isCompatible", "standard", 65, "com.alsazo"), "isCompatible"));

        JSONObject payment = new JSONObject().put("method", "wallet").put("wallet", "amazonpay")
                .put("amount", 600000).put("currency", "INR").put("contact", "9123456780");
        assertEquals(true, call(plugin, "doesHandlePayload", "checkout", payment, checkout));
        // The copy is made from the JSON text, so setting wallet to paytm leaves the original
        // payment unchanged for processPayment.
        assertEquals(false, call(plugin, "doesHandlePayload", "checkout", new JSONObject(payment.toString()).put("wallet", "paytm"), checkout));

        List<String> outcomes = new ArrayList<>();
        Class<?> callbackType = Class.forName("com.razorpay.RzpInternalCallback");
        // The dynamic proxy implements the internal callback interface and records each call as
        // its name plus arguments, such as "onPaymentError [5, ...]".
        Object callback = Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[]{callbackType},
                (proxy, method, args) -> {
                    outcomes.add(method.getName() + " " + Arrays.toString(args));
                    return null;
                });
        call(plugin, "processPayment", "rzp_test_alsazo", payment, checkout, callback);
        waitUntil(() -> !outcomes.isEmpty());

        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("onPaymentError [5, "));
        // Strips the prefix and the closing bracket added by Arrays.toString, leaving the error's
        // JSON text.
        String error = outcomes.get(0).substring("onPaymentError [5, ".length(), outcomes.get(0).length() - 1);
        assertEquals("Amazon Pay is not available in this build; no payment was made",
                new JSONObject(error).getJSONObject("error").getString("description"));
    }
}
