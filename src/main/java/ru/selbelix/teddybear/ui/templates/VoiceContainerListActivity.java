/*
 * Hosts the voice container list fragment in selection mode by passing CALL_TYPE_SELECT under
 * LIST_CALL_TYPE, so tapping an entry hands its ID back to the caller instead of opening the
 * editor.
 */
package ru.selbelix.teddybear.ui.templates;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.utils.FragmentHelper;

public class VoiceContainerListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_container_list);
        FragmentHelper.setFragmentToContainer(this,
                VoiceContainerListFragment.class, R.id.fragment_container,
                "LIST_CALL_TYPE", VoiceContainerListViewModel.ListCallType.CALL_TYPE_SELECT.toString());
    }
}
