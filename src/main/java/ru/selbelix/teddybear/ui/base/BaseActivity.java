package ru.selbelix.teddybear.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.ui.widgets.ProgressDialog;
import ru.selbelix.teddybear.utils.SnackbarUtils;

/**
 * Base for activities that use data binding and share one progress dialog and snackbar helper.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog();
    }

    protected abstract ViewDataBinding getBinding();

    protected void setProgressView(Boolean value) {
        // isAdded guards against showing the same dialog fragment twice when the flag is set true
        // repeatedly.
        if (value && !progressDialog.isAdded())
            progressDialog.show(getSupportFragmentManager(), "progressDialog");
        // Dismiss whenever added, even before its window is up, so a false that follows true
        // within the same frame does not leave it showing; with no dialog shown it does nothing.
        if (!value && progressDialog.isAdded())
            progressDialog.dismiss();
    }

    protected void showSnackbar(String message) {
        SnackbarUtils.showSnackbar(getBinding().getRoot(), message);
    }

}
