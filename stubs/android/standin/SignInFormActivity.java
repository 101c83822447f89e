// The form both sign-in stand-ins show (FirebaseUI's SignInActivity, the VK SDK's VKLoginActivity): fields for what the service would report.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The fields are tagged with their result extra names, above one "Войти" button. Back cancels
 * (RESULT_CANCELED); signing in offline fails (RESULT_CANCELED with ERROR).
 */
public abstract class SignInFormActivity extends Activity {

    public static final String ERROR = "error";

    private LinearLayout form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        addFields();
        Button signIn = new Button(this);
        signIn.setText("Войти");
        signIn.setOnClickListener(v -> signIn());
        form.addView(signIn);
        setContentView(form);
    }

    protected abstract void addFields();

    protected EditText addField(String tag, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    /**
     * The trimmed value as it is returned; by default unchanged.
     */
    protected String clean(String key, String value) {
        return value;
    }

    /**
     * The error text for an invalid value, or null.
     */
    protected abstract String check(String key, String value);

    /**
     * What the service reports when it cannot be reached.
     */
    protected abstract String offlineError();

    /**
     * Returns the entered values, or marks the first invalid field and stays.
     */
    private void signIn() {
        // Only connectivity is checked; the typed values come back as if the service had accepted
        // them, and no request is ever sent to it.
        NetworkInfo network = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            setResult(RESULT_CANCELED, new Intent().putExtra(ERROR, offlineError()));
            finish();
            return;
        }
        Intent data = new Intent();
        for (int i = 0; i < form.getChildCount() - 1; i++) {
            EditText field = (EditText) form.getChildAt(i);
            String key = (String) field.getTag();
            String value = clean(key, field.getText().toString().trim());
            String error = check(key, value);
            if (error != null) {
                field.setError(error);
                return;
            }
            data.putExtra(key, value);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
