/*
 * Shows the voice-command list for the selected device and connects each view-model event to a
 * fragment action: picking files, templates or library items through activity-result launchers,
 * scrolling, radio play and stop, and microphone recording. Radio control follows the lifecycle.
 * onStart observes the device, and a non-null device binds PlayerRadioService. onServiceConnected
 * builds a MediaController from the service's session token, and the controller's playback state
 * is copied into the view model. onStop undoes these steps in reverse. Microphone press-and-hold
 * travels through view-model events to a MicrophoneRecorder, and the recording is sent only when
 * stop() succeeds.
 */
package ru.selbelix.teddybear.ui.player;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xw.repo.BubbleSeekBar;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import io.realm.Realm;

import java.util.ArrayList;

import ru.selbelix.teddybear.BR;
import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.FragmentPlayerBinding;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.remote.rds.RadioRds;
import ru.selbelix.teddybear.ui.adapters.ViewModelRecyclerViewAdapterWithTouch;
import ru.selbelix.teddybear.ui.adapters.ViewModelTouchHelperSwipe;
import ru.selbelix.teddybear.ui.base.BaseListFragment;
import ru.selbelix.teddybear.ui.base.SwipeMenuActions;
import ru.selbelix.teddybear.ui.library.LibraryItemListActivity;
import ru.selbelix.teddybear.ui.templates.VoiceContainerListActivity;
import ru.selbelix.teddybear.ui.voice_item.VoiceItemActivity;
import ru.selbelix.teddybear.utils.LogUtils;

/**
 * The adapter gets this fragment as its global BR.listener item in initListAdapter, which is how
 * the row layouts can reach the SwipeMenuActions callbacks near the end of the class.
 */
public class PlayerFragment extends BaseListFragment implements SwipeMenuActions {

    private FragmentPlayerBinding binding;
    private ActivityResultLauncher<Intent> getFileLauncher;
    private ActivityResultLauncher<Intent> getTemplateLauncher;
    private ActivityResultLauncher<Intent> getLibraryLauncher;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private PlayerViewModel viewModel;
    private MicrophoneRecorder microphoneRecorder;
    /**
     * Holds the result of the last start(). It is still null before the first start, but
     * stopRecordingFromMicrophone reads it only when microphoneRecorder is non-null, and that
     * field is set in the same branch that assigns this one.
     */
    private Boolean isMicrophoneStartSuccess;
    /**
     * Both this and mediaController are non-null only between onServiceConnected and either
     * onServiceDisconnected or onStop; radioPlay and radioStop do nothing while they are null.
     */
    private PlayerRadioService.PlayerServiceBinder playerServiceBinder;
    private MediaController mediaController;
    /**
     * The same instance is returned by getAdapter() and given to ViewModelTouchHelperSwipe, so
     * onCancel closes the menu of the list the user is swiping.
     */
    private final ViewModelRecyclerViewAdapterWithTouch<VoiceCommand> listAdapter = new ViewModelRecyclerViewAdapterWithTouch<>(R.layout.listitem_voice_command,
            R.layout.listitem_menu_delete_repeat);
    /**
     * callback and serviceConnection are created once and reused across start/stop cycles, so
     * unregisterCallback and unbindService receive the same objects that were registered.
     */
    private MediaController.Callback callback = null;
    private ServiceConnection serviceConnection = null;
    /**
     * Set when bindService succeeds (again in onServiceConnected) and cleared in
     * onServiceDisconnected; onStop() unbinds only while it is true, also before the connection
     * has come.
     */
    private boolean bound = false;
    /**
     * The device picker stays disabled for as long as the view model reports the radio as playing.
     */
    private final Observer<Boolean> radioActiveObserver = isRadioActive -> binding.selectDeviceView.setEnabled(!isRadioActive);
    /**
     * Added in onStart and removed in onStop, so each start binds the radio service once for the
     * current device; re-adding the same radioActiveObserver instance adds nothing.
     */
    private final Observer<Device> deviceObserver = device -> {
        if (device != null) {
            viewModel.isRadioActive().observe(this, radioActiveObserver);

            initRadioService();
        }
    };

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.toolbarCaptionMessenger);
    }

    protected EditText getMessageText() {
        return this.binding.messageText;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return this.binding.voiceCommandList;
    }

    @Override
    protected Class getItemClass() {
        return VoiceCommand.class;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.viewModel = PlayerViewModel.obtainViewModel(getActivity());
        this.binding = FragmentPlayerBinding.inflate(inflater, container, false);
        binding.setViewmodel(viewModel);
        // Without a lifecycle owner the LiveData bound in the layout would not push updates to the
        // views.
        binding.setLifecycleOwner(this);
        // Only observers are attached here; the launchers they call are assigned below, before any
        // event can fire after the view is shown.
        initControls();

        // The launchers are registered in onCreateView, which comes before the fragment is
        // started, as registerForActivityResult requires.
        getFileLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // VoiceItemActivity and LibraryItemListActivity return a list of ids under
                        // ITEM_IDS, while the template list returns one id under ITEM_ID.
                        ArrayList<String> selectedIds = result.getData().getStringArrayListExtra("ITEM_IDS");
                        viewModel.addVoiceItems(selectedIds);
                    }
                });
        getTemplateLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        String selectedId = result.getData().getStringExtra("ITEM_ID");
                        viewModel.addVoiceContainer(selectedId);
                    }
                });
        getLibraryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        ArrayList<String> selectedIds = result.getData().getStringArrayListExtra("ITEM_IDS");
                        viewModel.addLibraryItems(selectedIds);
                    }
                });
        // получение результата запроса доступа к микрофону
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // ничего не делаем, пользователь нажмёт на кнопку записи снова
                });

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // LiveData hands the current device to a new observer at once, so returning to a screen
        // that already has a device bound triggers a bind right away.
        viewModel.getDevice().observe(this, deviceObserver);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The observer is removed first so that no new bind can start during teardown; the
        // callback is then detached before the controller reference is dropped.
        viewModel.getDevice().removeObserver(deviceObserver);
        this.playerServiceBinder = null;
        if (mediaController != null) {
            mediaController.unregisterCallback(callback);
            mediaController = null;
        }

        if (serviceConnection != null && bound) {
            try {
                // The exception raised when the connection is no longer registered is swallowed,
                // so onStop never fails on unbind.
                requireActivity().unbindService(serviceConnection);
            } catch (Exception ignored) { }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The soft keyboard is hidden whenever the screen loses the foreground.
        hideKeyboard();
    }

    // init list
    @Override
    protected void initListAdapter() {
        final Context appContext = requireActivity().getApplicationContext();

        getAdapter().registerCell(getItemClass(), this.getItemLayout(), BR.viewmodel);
        getAdapter().addGlobalItem(BR.listener, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(getAdapter());
        getRecyclerView().setHasFixedSize(true);

        getRecyclerView().addItemDecoration(new DividerItemDecoration(getRecyclerView().getContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.ItemAnimator itemAnimator = getRecyclerView().getItemAnimator();
        if (itemAnimator != null)
            itemAnimator.setChangeDuration(0);

        // This local callback is an ItemTouchHelper.Callback and hides the
        // MediaController.Callback field of the same name only within this method.
        ItemTouchHelper.Callback callback = new ViewModelTouchHelperSwipe(listAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(getRecyclerView());
    }

    private void radioStop() {
        if (mediaController != null)
            mediaController.getTransportControls().stop();
    }

    private void radioPlay() {
        if (viewModel.getDevice() == null || viewModel.getDevice().getValue() == null) {
            LogUtils.registerError(PlayerFragment.class, "viewModel.getDevice() is NULL in radioPlay()");
            return;
        }

        // Login and password come from the first stored client and are read before the Realm is
        // closed; only the strings are passed to RadioRds.
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);
        RadioRds radioRds = new RadioRds(clientDao.getFirst().getLogin(), clientDao.getFirst().getPassword());
        realm.close();

        // Stream parameters are passed to the service before play(), so playback starts for the
        // currently selected device. Before the service is connected there is nothing to start.
        if (playerServiceBinder != null)
            playerServiceBinder.setRadioStreamParam(radioRds, viewModel.getDevice().getValue().getId());

        if (mediaController != null)
            mediaController.getTransportControls().play();
    }

    // инициализация радио-сервиса
    private void initRadioService() {
        // Built once; the same instance is registered on every new MediaController and also called
        // by hand in onServiceConnected.
        if (callback == null)
            callback = new MediaController.Callback() {
                @Override
                public void onPlaybackStateChanged(PlaybackState state) {
                    // A null state is ignored, which leaves the view model's radio flag as it was.
                    if (state == null)
                        return;

                    boolean playing = state != null
                            && (state.getState() == PlaybackState.STATE_PLAYING);

                    viewModel.setRadioActive(playing);
                }
            };

        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    playerServiceBinder = ((PlayerRadioService.PlayerServiceBinder) service);
                    try {
                        mediaController = new MediaController(requireActivity(), playerServiceBinder.getMediaSessionToken());
                        mediaController.registerCallback(callback);
                        // registerCallback reports only later changes, so the current state is
                        // pushed once here to bring radioActive in line with a stream that is
                        // already playing.
                        callback.onPlaybackStateChanged(mediaController.getPlaybackState());
                    } catch (Exception ignored) {
                        // If the controller cannot be built, the binder is still kept but radio
                        // play and stop have no controller and do nothing.
                        mediaController = null;
                    }

                    bound = true;
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    playerServiceBinder = null;
                    if (mediaController != null) {
                        mediaController.unregisterCallback(callback);
                        mediaController = null;
                    }

                    bound = false;
                }
            };
        }

        // BIND_AUTO_CREATE starts the service when it is not running. A false result leaves bound
        // false, so onStop then skips unbindService.
        bound = requireActivity().bindService(new Intent(getActivity(), PlayerRadioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void initControls() {
        // Each event is tied to the view lifecycle, so its observer is dropped together with the
        // view and not attached again to the old view.
        getViewModel().getSendFileEvent().observe(getViewLifecycleOwner(), ignore -> getFile());
        getViewModel().getSendTemplateEvent().observe(getViewLifecycleOwner(), ignore -> getTemplate());
        getViewModel().getSendLibraryEvent().observe(getViewLifecycleOwner(), ignore -> getLibrary());
        getViewModel().getScrollToEndEvent().observe(getViewLifecycleOwner(), ignore -> scrollToEnd());
        getViewModel().getRadioOnEvent().observe(getViewLifecycleOwner(), ignore -> radioPlay());
        getViewModel().getRadioOffEvent().observe(getViewLifecycleOwner(), ignore -> radioStop());
        getViewModel().getStartRecordingFromMicrophoneEvent().observe(getViewLifecycleOwner(), ignore -> startRecordingFromMicrophone());
        getViewModel().getStopRecordingFromMicrophoneEvent().observe(getViewLifecycleOwner(), ignore -> stopRecordingFromMicrophone());

        getMessageText().setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action with non-empty text sends; returning false leaves the editor's
            // default handling of the action in place.
            if (actionId == EditorInfo.IME_ACTION_DONE && !v.getText().toString().isEmpty())
                getViewModel().onSendMessageClick();

            return false;
        });

        this.binding.voiceCommandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on each scroll so that the view model always knows whether the newest
                // row is fully visible.
                getViewModel().recyclerViewLastVisible.setValue(isRecyclerViewLastVisible());
            }
        });

        binding.sendMicrophoneButton.setOnTouchListener((view, motionEvent) -> {
            // Press-and-hold: ACTION_DOWN starts recording, ACTION_UP or a cancelled gesture stops
            // it. Returning false does not consume the event.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // start recording
                getViewModel().startRecordingFromMicrophone();

            } else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // stop recording
                getViewModel().stopRecordingFromMicrophone();
            }

            return false;
        });

        binding.volumeControl.setOnClickListener(this::onVolumeControlClick);
        binding.deviceChooseButton.setOnClickListener(this::onDeviceChooseClick);
        binding.addCommandButton.setOnClickListener(this::onAddCommandClick);
    }

    private void onVolumeControlClick(View view) {
        if (viewModel.getDevice() == null || viewModel.getDevice().getValue() == null) {
            LogUtils.registerError(PlayerFragment.class, "viewModel.getDevice() is NULL in onVolumeControlClick()");
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the PopupWindow gives it full width and content height, and the
        // last argument makes the popup focusable.
        View popupView = inflater.inflate(R.layout.popup_window_volume_control, null);
        BubbleSeekBar bubbleSeekBar = popupView.findViewById(R.id.bsb_volume_seekbar);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        // Closes the popup 3000 ms after it opens with no ticks used; each progress change calls
        // start() again and restarts the full 3 s.
        CountDownTimer expireDialogTimer = new CountDownTimer(3000, 1000){
            public void onTick(long millisUntilFinished){}
            public void onFinish(){
                popupWindow.dismiss();
            }
        }.start();

        BlurView container = popupView.findViewById(R.id.container);
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();

        // An unset volume shows as 0, as in the view model's volume mapping.
        Integer volume = viewModel.getDevice().getValue().getVolume();
        bubbleSeekBar.setProgress(volume != null ? volume : 0);
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                expireDialogTimer.start();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The volume goes to the view model only once the finger is lifted, not on every
                // intermediate progress value.
                viewModel.onVolumeChanged(progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        // The countdown is cancelled when the popup closes some other way, so it does not fire
        // later on a window that is already gone.
        popupWindow.setOnDismissListener(() -> expireDialogTimer.cancel());

        // The blur samples the activity's content view, and the window background fills the
        // cleared frames; the radius is 15.
        container.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(getContext()))
                .setBlurRadius(15f)
                .setHasFixedTransformationMatrix(true);


        // Placed at the top of the window, moved down 300 pixels.
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 300);
    }

    private void onDeviceChooseClick(View view) {
        if (getContext() == null || viewModel.getDeviceList().getValue() == null)
            return;

        PopupMenu popup = new PopupMenu(getContext(), view);
        // Each menu item's order equals its index in the device list, so getOrder() maps the tap
        // back to a position: tapping the third device gives order 2 and onDeviceSelected(2).
        int order = 0;
        for (Device device : viewModel.getDeviceList().getValue()) {
            popup.getMenu().add(Menu.NONE, Menu.NONE, order, device.getName());
            order ++;
        }

        popup.setOnMenuItemClickListener(item -> {
            viewModel.onDeviceSelected(item.getOrder());
            return true;
        });

        popup.show();
    }

    private void onAddCommandClick(View view) {
        if (getContext() == null)
            return;

        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.getMenu().add("Файл с телефона");
        popup.getMenu().add("Файл из библиотеки");
        popup.getMenu().add("Шаблон");

        popup.setOnMenuItemClickListener(item -> {
            // The choice is made by matching the title text, so these strings must stay identical
            // to the ones added above.
            if (item.getTitle().equals("Файл с телефона"))
                viewModel.onAddFileClick();
            else if (item.getTitle().equals("Файл из библиотеки"))
                viewModel.onAddLibraryClick();
            else if (item.getTitle().equals("Шаблон"))
                viewModel.onAddTemplateClick();
            return true;
        });

        popup.show();
    }

    private void getFile() {
        Intent intent = new Intent(getActivity(), VoiceItemActivity.class);
        getFileLauncher.launch(intent);
    }

    private void getTemplate() {
        Intent intent = new Intent(getActivity(), VoiceContainerListActivity.class);
        getTemplateLauncher.launch(intent);
    }

    private void getLibrary() {
        Intent intent = new Intent(getActivity(), LibraryItemListActivity.class);
        getLibraryLauncher.launch(intent);
    }

    private void hideKeyboard() {
        View view = requireActivity().getCurrentFocus();
        if (view == null)
            return;

        InputMethodManager inputManager = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null)
            return;

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void scrollToEnd() {
        getRecyclerView().smoothScrollToPosition(getAdapter().getItemCount());
        // This is read at once, before the smooth scroll finishes; the scroll listener then
        // updates it as the scroll goes on.
        getViewModel().recyclerViewLastVisible.setValue(isRecyclerViewLastVisible());
    }

    private boolean isRecyclerViewLastVisible(){
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)getRecyclerView().getLayoutManager();
        int streamItemPosition = linearLayoutManager != null ?
                linearLayoutManager.findLastCompletelyVisibleItemPosition() : -1;

        // Compares the count up to the last fully visible row with the item count. With 10 items
        // and position 9 this gives 10 >= 10, true; with position 7 it gives 8 >= 10, false. A
        // result of -1, meaning no fully visible row or no layout manager, counts as 1, so an
        // empty list (1 >= 0) is true.
        return (streamItemPosition == -1 ? 1 : streamItemPosition + 1) >= getAdapter().getItemCount();
    }

    @Override
    protected PlayerViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected ViewModelRecyclerViewAdapterWithTouch<VoiceCommand> getAdapter() { return listAdapter; }

    // no swipe-to-refresh for this list
    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    public void onItemActionClick(RecyclerView.ViewHolder viewHolder) {
        // Each row callback converts its view holder into an absolute adapter position, which is
        // the index the view model works with.
        getViewModel().onItemActionClick(viewHolder.getAbsoluteAdapterPosition());
    }

    public void onItemRepeat(RecyclerView.ViewHolder viewHolder) {
        viewModel.onItemRepeat(viewHolder.getAbsoluteAdapterPosition());
    }

    public void onItemDelete(RecyclerView.ViewHolder viewHolder) {
        viewModel.onItemDelete(viewHolder.getAbsoluteAdapterPosition());
    }

    public void onCancel() {
        // Closes the open swipe menu on the shared adapter and leaves the list data unchanged.
        listAdapter.closeMenu();
    }

    public void onClear() {
        viewModel.onClear();
    }

    public String getStatusIcon(RecyclerView.ViewHolder viewHolder) {
        return getViewModel().getStatusIcon(viewHolder.getAbsoluteAdapterPosition());
    }

    private void startRecordingFromMicrophone() {
        // если еще не выдано разрешение на запись
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            // запрос прав на запись аудио
            requestPermissionLauncher.launch(
                    Manifest.permission.RECORD_AUDIO);

        } else{
            // начинаем запись
            if (this.microphoneRecorder == null)
                this.microphoneRecorder = new MicrophoneRecorder(requireContext());

            this.isMicrophoneStartSuccess = this.microphoneRecorder.start();
            // The active flag is set only when start() succeeds; after a failure the UI shows no
            // recording in progress.
            if (isMicrophoneStartSuccess)
                getViewModel().microphoneRecordIsActive.setValue(true);
        }
    }

    private void stopRecordingFromMicrophone() {
        // Stops only after a start that succeeded, so a button release following a refused
        // permission or a failed start does nothing.
        if (this.microphoneRecorder != null && isMicrophoneStartSuccess) {
            getViewModel().microphoneRecordIsActive.setValue(false);

            // останавливаем запись и отправляем сообщение, если запись проведена успешно
            if (this.microphoneRecorder.stop())
                getViewModel().sendMicrophoneRecord();
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.listitem_voice_command;
    }
}
