// Stand-in for the Firebase UI sign-in library's sign-in screens, written for runs and tests on
// this machine (stubs/). A plain email form built in code (no layout resources); it signs in
// locally through the Firebase Authentication stand-in and contacts no service.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The screen started by the Intent of {@link AuthUI.SignInIntentBuilder#build()}.
 *
 * <p>Sign in (both fields filled, the email well formed) signs in an email user (provider
 * {@link #PROVIDER_EMAIL}, provider data with the entered name and email) and finishes with
 * RESULT_OK and a result Intent that {@link IdpResponse#fromResultIntent} reads. An empty name or a
 * malformed email puts an error on that field and stays. Cancel or Back finishes with
 * RESULT_CANCELED and no result Intent, so fromResultIntent gives null.
 *
 * <p>Tests find the form through the fixed view ids {@link #ID_NAME}, {@link #ID_EMAIL},
 * {@link #ID_SIGN_IN} and {@link #ID_CANCEL}.
 */
public class SignInActivity extends Activity {

    /** Stand-in only: view id of the name field (EditText). */
    public static final int ID_NAME = 0x00510001;
    /** Stand-in only: view id of the email field (EditText). */
    public static final int ID_EMAIL = 0x00510002;
    /** Stand-in only: view id of the "Sign in" Button. */
    public static final int ID_SIGN_IN = 0x00510003;
    /** Stand-in only: view id of the "Cancel" Button. */
    public static final int ID_CANCEL = 0x00510004;

    /** Stand-in only: Intent extra, ArrayList of the offered provider ids. */
    public static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.stand_in.PROVIDERS";
    /** Stand-in only: Intent extra, theme resource id (0 keeps the manifest's theme). */
    public static final String EXTRA_THEME = "com.firebase.ui.auth.stand_in.THEME";
    /** Stand-in only: Intent extra, the smart-lock flag as set on the builder (not used here). */
    public static final String EXTRA_SMART_LOCK_ENABLED = "com.firebase.ui.auth.stand_in.SMART_LOCK_ENABLED";

    /** Provider id of email sign-in, as FirebaseUser.getProviders reports it. */
    public static final String PROVIDER_EMAIL = "password";

    private EditText nameField;
    private EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent() == null ? 0 : getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setContentView(buildForm());
    }

    private View buildForm() {
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Sign in with email");
        form.addView(title, matchWidth());

        nameField = new EditText(this);
        nameField.setId(ID_NAME);
        nameField.setHint("Name");
        nameField.setSingleLine(true);
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        form.addView(nameField, matchWidth());

        emailField = new EditText(this);
        emailField.setId(ID_EMAIL);
        emailField.setHint("Email");
        emailField.setSingleLine(true);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        form.addView(emailField, matchWidth());

        Button signInButton = new Button(this);
        signInButton.setId(ID_SIGN_IN);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        form.addView(signInButton, matchWidth());

        Button cancelButton = new Button(this);
        cancelButton.setId(ID_CANCEL);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        form.addView(cancelButton, matchWidth());

        return form;
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void signIn() {
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();

        boolean valid = true;
        if (TextUtils.isEmpty(name)) {
            nameField.setError("Enter your name");
            valid = false;
        }
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError("Enter a valid email address");
            valid = false;
        }
        if (!valid) {
            return;
        }

        FirebaseUser user = FirebaseUser.createForStandIn(PROVIDER_EMAIL, name, email, null, null);
        FirebaseAuth.getInstance().setCurrentUserForStandIn(user);
        setResult(RESULT_OK, IdpResponse.createSuccessIntentForStandIn(PROVIDER_EMAIL, email));
        finish();
    }
}
