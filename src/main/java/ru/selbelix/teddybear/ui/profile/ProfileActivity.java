package ru.selbelix.teddybear.ui.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.app.TeddyBearApplication;
import ru.selbelix.teddybear.databinding.ActivityProfileBinding;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.ui.adapters.SnackbarMessage;
import ru.selbelix.teddybear.ui.base.BaseActivity;
import ru.selbelix.teddybear.ui.widgets.DatePickerFragment;
import ru.selbelix.teddybear.utils.ImageUtils;
import ru.selbelix.teddybear.utils.LogUtils;

// Экран профиля пользователя
public class ProfileActivity extends BaseActivity implements DatePickerFragment.DatePickedListener {
    /**
     * Request codes tell the permission results apart in onRequestPermissionsResult, so each must
     * be unique.
     */
    private static final int REQUEST_PERMISSIONS_CAMERA = 10001;
    private static final int REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE = 10002;
    /**
     * Bounds passed to ImageUtils.compressBitmapToByteArray when the avatar is shrunk before it is
     * stored.
     */
    private static final float PROFILE_AVATAR_WIDTH = 480.0F;
    private static final float PROFILE_AVATAR_HEIGHT = 480.0F;

    private ActivityProfileBinding binding;
    private Uri avatarURI;
    private ActivityResultLauncher<Intent> getPhotoCameraResultLauncher;
    private ActivityResultLauncher<Intent> getImageGalleryResultLauncher;
    private ProfileViewModel viewModel;
    private boolean firstStart;

    /**
     * Обязательное имплементирование метода из базового класса
     *
     * @return возвращает  binding
     */
    @Override
    protected ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * Инициализация экрана, привязка данных и подписка на события ViewModel
     *
     * @param savedInstanceState сохраненное состояние активности
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file, when the activity was recreated while the camera was in front.
        if (savedInstanceState != null)
            avatarURI = savedInstanceState.getParcelable("avatarURI");

        // The ViewModel is obtained before the layout is bound so setViewmodel gets a non-null
        // model. ViewModelProvider keeps the same instance across configuration changes.
        this.viewModel = obtainViewModel(this);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        this.binding.setViewmodel(this.viewModel);
        // Without a lifecycle owner, LiveData used in the layout expressions would not refresh the
        // views.
        this.binding.setLifecycleOwner(this);

        // Инициализация и обработка запуска активности для фото камеры
        getPhotoCameraResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The camera writes into the file behind avatarURI, which was set before
                    // launch. The result carries no URI, so saveAvatar reads the field.
                    if (result.getResultCode() == Activity.RESULT_OK)
                        saveAvatar();
                });

        // Инициализация и обработка запуска активности для галереи изображений
        getImageGalleryResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // If the picker returns no intent or no data, avatarURI becomes null and
                        // saveAvatar still runs.
                        avatarURI = (data != null) ? data.getData() : null;
                        saveAvatar();
                    }
                });

        // Подключение прогресса загрузки
        viewModel.getDataLoadingProgressStatus().observe(this, this::setProgressView);
        viewModel.getSnackbarMessage().observe(this, (SnackbarMessage.SnackbarObserver) this::showSnackbar); // Показать окно Snackbar
        // Fired only after the server accepted the profile. RESULT_OK tells the caller the profile
        // was saved.
        viewModel.getCloseProfileEvent().observe(this, event -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        // Получение информации об аккаунте клиента
        viewModel.start();

        // Проверка первый старт приложения или нет
        Intent intent = getIntent();
        // A null intent or an absent extra counts as not a first start.
        firstStart = (intent != null) && intent.getBooleanExtra("FIRST_START", false);

        // Mirrored into the ViewModel so the layout can react to first-start mode.
        viewModel.firstStart.setValue(firstStart);

        // Слушатель нажатия на аватар клиента
        binding.userAvatar.setOnClickListener(this::showAvatarEditPopup);

        // Слушатель нажатия на дату рождения клиента
        binding.userBirthdayControl.setOnClickListener(view -> showBirthdayDialog());


        // Слушатель кнопки НАЗАД
        binding.backButton.setOnClickListener(this::onBackButtonClick);

        // Слушатель кнопки СОХРАНИТЬ
        binding.saveButton.setOnClickListener(this::onSaveButtonClick);
        // Both buttons save the same way.
        binding.nextButton.setOnClickListener(this::onSaveButtonClick);
    }

    /**
     * Метод вызывается, когда активность переходит в фоновый режим (пауза).
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen with a focused field would otherwise leave the keyboard open.
        hideKeyboard();
    }

    /**
     * Возвращает ProfileViewModel, связанный с активностью.
     *
     * @param activity активность, с которой связан ProfileViewModel
     * @return ProfileViewModel, связанный с активностью
     */
    public static ProfileViewModel obtainViewModel(FragmentActivity activity) {
        // Bound to the activity's ViewModel store, so every call for the same activity returns the
        // same instance.
        return new ViewModelProvider(activity).get(ProfileViewModel.class);
    }

    /**
     * Запрещаем закрывать экран при первом запуске
     */
    @Override
    public void onBackPressed() {
        // On first start the system back press is ignored, so the screen closes through saving or
        // the back button.
        if (!this.firstStart) super.onBackPressed();
    }

    // Обработка нажатия кнопки НАЗАД
    private void onBackButtonClick(View v) {
        // RESULT_CANCELED separates this exit from the RESULT_OK sent after a successful save.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    // Обработка нажатия кнопки СОХРАНИТЬ
    private void onSaveButtonClick(View v) {
        viewModel.onSaveClick();
    }

    // Обработка нажатия на аватар клиента
    // Функция всплывающего меню с вариантами выбора изображения:
    // 1. Сделать фото
    // 2. Выбрать из галереи
    private void showAvatarEditPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.popup_menu_profile_avatar);
        popup.setOnMenuItemClickListener(this::onMenuItemClick);
        popup.show();
    }

    // Обработка нажатия пункта меню
    @SuppressLint("NonConstantResourceId")
    boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuGetFromCamera:
                getImageFromCamera();
                return true;
            case R.id.menuGetFromGallery:
                getImageFromGallery();
                return true;
            default:
                // Returning false leaves unknown items to other handlers.
                return false;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera result carries no URI, so the file it writes to is kept across recreation.
        outState.putParcelable("avatarURI", avatarURI);
    }

    // 1. Открывает новую активность с разрешением ACTION_IMAGE_CAPTURE (захват изображения с камеры).
    //    Если пользователь решает сохранить изображение, вызывается закрытие активности с помощью RESULT_OK.
    // 2. После запуска активности, которая ожидает результат с помощью registerForActivityResult()
    //    и обрабатывает обратный вызов в слушателе, мы получаем результат и вызываем saveAvatar().
    private void getImageFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture, and then nothing
        // happens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                LogUtils.registerError(ex);
            }
            // Продолжаем только в том случае, если файл был успешно создан
            if (photoFile != null) {
                // The authority must match the FileProvider declared in the manifest. Camera apps
                // on newer Android versions reject plain file URIs.
                avatarURI = FileProvider.getUriForFile(this, "ru.selbelix.teddybear.fileprovider", photoFile);
                // avatarURI is assigned before launch so the result callback reads the same file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarURI);
                getPhotoCameraResultLauncher.launch(intent);
            }
        }
    }

    // Метод инициирует всплывающее окно выбора между всеми приложениями, которые могут
    // обрабатывать этот тип контента. После запуска активности, которая ожидает результат
    // с помощью registerForActivityResult() и обрабатывает обратный вызов в слушателе,
    // мы получаем результат и вызываем saveAvatar().
    private void getImageFromGallery() {
        // Требуется временное разрешение приложения - смотри метод onRequestPermissionsResult()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Запрашиваем разрешение
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE);
        } else {
            // Интент чтения данных
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            // The MIME filter limits the picker to images.
            pickIntent.setType("image/*");
            getImageGalleryResultLauncher.launch(pickIntent);
        }
    }

    // Метод вызывается при запросе разрешения из кода
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSIONS_CAMERA:
                // An interrupted request delivers an empty grantResults. A denial is ignored
                // without a message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getImageFromCamera();
                }
                break;

            case REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The check passes on this second call, so the picker opens.
                    getImageFromGallery();
                }
                break;
        }
    }


    /**
     * Использование imageUri работает только для изображений высокого качества. Таким образом
     * мы создаем файл, в который будет сохранено полноразмерное изображение с высоким разрешением.
     */
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // Создание имени файла с захватом изображения
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // Создание временного файла
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // createTempFile inserts random characters between prefix and suffix, so two shots in the
        // same second don't collide.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }


    // Метод сжимает выбранное изображение и передает его на сохранение
    private void saveAvatar() {
        // Reads avatarURI, which is set by either the camera path or the gallery path.
        byte[] bytesImage = ImageUtils.compressBitmapToByteArray(
                TeddyBearApplication.getInstance().getApplicationContext(),
                avatarURI,
                PROFILE_AVATAR_WIDTH,
                PROFILE_AVATAR_HEIGHT);

        saveAvatar(bytesImage);
    }

    // Метод передает изображение во ViewModel
    private void saveAvatar(byte[] bytesImage) {
        viewModel.setUserAvatar(bytesImage);
    }


    private void showBirthdayDialog() {
        // Each field defaults to today when the profile has no stored value for it.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        Client clientProfile = viewModel.client.getValue();
        if (clientProfile != null) {
            if (clientProfile.getUserBirthdayYear() != null)
                year = clientProfile.getUserBirthdayYear();
            if (clientProfile.getUserBirthdayMonth() != null)
                month = clientProfile.getUserBirthdayMonth() - 1;
            if (clientProfile.getUserBirthdayDayOfMonth() != null)
                dayOfMonth = clientProfile.getUserBirthdayDayOfMonth();
        }

        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setYear(year);
        fragment.setMonth(month);
        fragment.setDay(dayOfMonth);

        fragment.show(getSupportFragmentManager(), "birthdayPicker");
    }

    @Override
    public void onDatePicked(Calendar date) {
        // Called by DatePickerFragment through DatePickedListener once a date is chosen.
        viewModel.setUserBirthday(date);
    }

    /**
     * Метод для скрытия системной клавиатуры
     */
    private void hideKeyboard() {
        // Проверка на фокус
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
