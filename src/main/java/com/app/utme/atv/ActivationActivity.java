/*
 * Activation goes one of two ways: a typed key checked on the device, or a PIN sent to the server
 * with optional phone and email through ActivationUtil, whose answer comes back as an EventMessage
 * on the bus. Both ways end in activated(), which records activation and closes the screen.
 */
package com.app.utme.atv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.utme.ParentActivity;
import com.app.utme.R;
import com.squareup.otto.Subscribe;

import core.messages.EventMessage;

import org.json.JSONObject;

/**
 * Shows the product key of this device and activates the app with the activation key that belongs
 * to it, or with a PIN that the activation server accepts.
 */
public class ActivationActivity extends ParentActivity {
    /**
     * Tags this screen's server request so genericEvent can pick its answer out of all bus events.
     */
    private static final int EVENT_ACTIVATE_FROM_SERVER = 31;

    @BindView(R.id.tv_product_key) public TextView tvProductKey;
    @BindView(R.id.et_activation_key) public EditText etActivationKey;
    @BindView(R.id.et_pin) public EditText etPin;
    @BindView(R.id.et_phone) public EditText etPhone;
    @BindView(R.id.et_email) public EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        init();
        component.inject(this);
        initComplete();

        if (activationUtil.getProductKey() == null) {
            tvProductKey.setText("This device gives no id to make a product key from");
        } else {
            tvProductKey.setText(activationUtil.getProductKey(true));
        }
    }

    @OnClick(R.id.btn_activate_key)
    public void activateWithKey(View v) {
        String activationKey = etActivationKey.getText().toString().trim();
        if (activationKey.isEmpty()) {
            util.toastLong("Enter the activation key");
        } else if (activationUtil.isActivationKeyCorrect(activationUtil.getProductKey(), activationKey)) {
            activated();
        } else {
            util.toastLong("The activation key is not correct");
        }
    }

    @OnClick(R.id.btn_activate_pin)
    public void activateWithPin(View v) {
        // A blank phone or email is sent as null rather than an empty string; the PIN is sent as
        // typed, trimmed.
        activationUtil.activateAppFromServer(etPin.getText().toString().trim(),
                textOrNull(etPhone), textOrNull(etEmail), EVENT_ACTIVATE_FROM_SERVER);
    }

    @Subscribe
    public void genericEvent(EventMessage eventMessage) {
        // Every EventMessage posted on the bus reaches each registered subscriber, so other events
        // are ignored here.
        if (eventMessage.getEvent() != EVENT_ACTIVATE_FROM_SERVER) return;
        JSONObject answer = eventMessage.getJsonObject();
        if ("success".equals(answer.optString("status"))) {
            activated();
        } else {
            // The server's message is shown when present, else a fixed fallback.
            util.toastLong(answer.optString("message", "Activation failed"));
        }
    }

    /**
     * Shared end of both ways: records activation through ActivationUtil, given the bus, then
     * tells the user and closes this screen.
     */
    private void activated() {
        activationUtil.activateApp(bus);
        util.toastLong("App activated");
        finish();
    }

    private static String textOrNull(EditText editText) {
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }
}
