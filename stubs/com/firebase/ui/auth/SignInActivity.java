// Stand-in for FirebaseUI's sign-in flow: a plain screen (views built in code) with an email field,
// a display-name field and a Sign in button. Sign in makes that user the FirebaseAuth stand-in's
// current user (uid = the first 28 hex digits of SHA-1 of the lower-cased email, so the same email
// always gets the same uid) and finishes with RESULT_OK and an IdpResponse; back finishes with
// RESULT_CANCELED and no data. The fields are public so tests can fill them in.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class SignInActivity extends Activity {
    public EditText emailField;
    public EditText nameField;
    public Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView terms = new TextView(this);
        terms.setText("Terms: " + getIntent().getStringExtra(AuthUI.EXTRA_TOS_URL)
                + "\nPrivacy: " + getIntent().getStringExtra(AuthUI.EXTRA_PRIVACY_URL));
        emailField = new EditText(this);
        emailField.setHint("Email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        nameField = new EditText(this);
        nameField.setHint("Name");
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> signIn());
        root.addView(emailField);
        root.addView(nameField);
        root.addView(signInButton);
        root.addView(terms);
        setContentView(root);
    }

    private void signIn() {
        String email = emailField.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError("Enter a valid email");
            return;
        }
        String name = nameField.getText().toString().trim();
        FirebaseAuth.getInstance().signIn(uidFor(email), email, name.isEmpty() ? email.substring(0, email.indexOf('@')) : name);
        setResult(RESULT_OK, new IdpResponse(null).toIntent());
        finish();
    }

    static String uidFor(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            return String.format("%040x", new BigInteger(1, digest)).substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
