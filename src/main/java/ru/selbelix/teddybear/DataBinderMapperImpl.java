/*
 * Data binding asks this mapper for a layout's binding. getDataBinder finds layoutId in
 * LAYOUT_IDS, checks the root view's tag against the name at the same index, then builds the
 * binding with the factory at that index. getLayoutId runs the same tag match the other way.
 * convertBrIdToString answers from BR_NAMES, and collectDependencies adds the base adapters
 * library's mapper. All tables are static and never change, so the methods keep no state between
 * calls.
 */
package ru.selbelix.teddybear;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ru.selbelix.teddybear.databinding.*;

/**
 * The app module's mapper (normally generated): a layout id and the root tag
 * "layout/&lt;name&gt;_0" give the binding class. The three tables run in parallel.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each entry is a binding class's public (component, root) constructor, taken as a method
     * reference.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View view);
    }

    /**
     * Index i here, in LAYOUT_NAMES and in FACTORIES must be the same layout. A new layout goes in
     * at the same position in all three, or a valid view fails the tag check or gets another
     * layout's binding.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_login, R.layout.activity_main, R.layout.activity_profile,
            R.layout.activity_settings_device_add, R.layout.activity_voice_container,
            R.layout.fragment_library_item_list, R.layout.fragment_player, R.layout.fragment_settings,
            R.layout.fragment_settings_device_list, R.layout.fragment_voice_container_list,
            R.layout.listitem_device, R.layout.listitem_library_item, R.layout.listitem_menu_delete,
            R.layout.listitem_menu_delete_repeat, R.layout.listitem_voice_command,
            R.layout.listitem_voice_container, R.layout.listitem_voice_item};

    private static final String[] LAYOUT_NAMES = {
            "activity_login", "activity_main", "activity_profile",
            "activity_settings_device_add", "activity_voice_container",
            "fragment_library_item_list", "fragment_player", "fragment_settings",
            "fragment_settings_device_list", "fragment_voice_container_list",
            "listitem_device", "listitem_library_item", "listitem_menu_delete",
            "listitem_menu_delete_repeat", "listitem_voice_command",
            "listitem_voice_container", "listitem_voice_item"};

    private static final Factory[] FACTORIES = {
            ActivityLoginBindingImpl::new, ActivityMainBindingImpl::new, ActivityProfileBindingImpl::new,
            ActivitySettingsDeviceAddBindingImpl::new, ActivityVoiceContainerBindingImpl::new,
            FragmentLibraryItemListBindingImpl::new, FragmentPlayerBindingImpl::new, FragmentSettingsBindingImpl::new,
            FragmentSettingsDeviceListBindingImpl::new, FragmentVoiceContainerListBindingImpl::new,
            ListitemDeviceBindingImpl::new, ListitemLibraryItemBindingImpl::new, ListitemMenuDeleteBindingImpl::new,
            ListitemMenuDeleteRepeatBindingImpl::new, ListitemVoiceCommandBindingImpl::new,
            ListitemVoiceContainerBindingImpl::new, ListitemVoiceItemBindingImpl::new};

    // BR ids are the indices.
    private static final String[] BR_NAMES = {"_all", "activity", "listener", "viewholder", "viewmodel"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A linear scan of 17 entries; the first id match decides the result.
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] != layoutId) continue;
            // The root of a data binding layout carries the tag "layout/<name>_0". For
            // R.layout.activity_main, at index 1, it must equal "layout/activity_main_0".
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
                return FACTORIES[i].create(component, view);
            }
            // A known id with any other tag throws, so no binding is built over a view tree whose
            // tag names a different layout.
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
        }
        // Null means the id is not one of this module's layouts.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_NAMES.length; i++) {
            if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) return LAYOUT_IDS[i];
        }
        // Unknown tags give 0. A null tag does not throw, because equals is called on the built
        // string.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR_NAMES[4] is "viewmodel", so localId 4 gives "viewmodel", while -1 or 5 fall outside
        // the array and give null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // A new list holding a new base adapters mapper is made on every call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
