/*
 * Hosts the library list fragment and shares one LibraryItemListViewModel with it. Back moves up
 * one folder and leaves the screen only at the top level. Accept returns the ids of the selected
 * items' voice items under ITEM_IDS with RESULT_OK.
 */
package ru.selbelix.teddybear.ui.library;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.utils.FragmentHelper;

public class LibraryItemListActivity extends AppCompatActivity {

    private LibraryItemListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the fragment's obtainViewModel(getActivity()) returns this
        // same instance.
        viewModel = LibraryItemListViewModel.obtainViewModel(this);
        setContentView(R.layout.activity_library_item_list);
        FragmentHelper.setFragmentToContainer(this, LibraryItemListFragment.class, R.id.fragment_container);
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.acceptButton).setOnClickListener(v -> onAcceptPressed());
    }

    @Override
    public void onBackPressed() {
        if (!viewModel.levelUp()){
            super.onBackPressed();
        }
    }

    private void onAcceptPressed() {
        List<LibraryItem> selected = viewModel.getSelected();
        // With nothing selected, accept does nothing and the screen stays open.
        if (selected == null || selected.isEmpty()) return;
        ArrayList<String> selectedIds = new ArrayList<>();
        for (LibraryItem item : selected) {
            // Selected items without a voice item are left out, so the returned list can be
            // shorter than the selection.
            if (item.getVoiceItem() != null)
                selectedIds.add(item.getVoiceItem().getId());
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("ITEM_IDS", selectedIds);
        setResult(RESULT_OK, result);
        finish();
    }

}
