package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.IUserListener;
import com.dramebex.tv.domain.IUserTaskView;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.dramebex.tv.domain.presenter.UserPresenter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

/**
 * Change-password form: the save button is enabled only after every field passes validation, and
 * the request is sent through UserPresenter.
 */
public class ChangePasswordFragment extends BaseFragment implements Validator.ValidationListener, TextWatcher, IUserTaskView<SimpleHttpResponse> {

    /**
     * Delay in milliseconds (2 s) between showing the success toast and navigating back, so the
     * toast can be read before the screen closes.
     */
    private static final int DELAY_NAVIGATE_BACK = 2000;

    private Validator mValidator;
    private IUserListener mListener;

    /**
     * Order sets the sequence in which rules run, so the first reported error follows current,
     * new, then confirm password.
     */
    @NotEmpty(messageResId = R.string.validation_empty)
    @Order(1)
    @BindView(R.id.edit_current_password)
    EditText editCurrentPassword;
    @BindView(R.id.required_current_password)
    TextView txtRequiredCurrentPassword;
    @NotEmpty(messageResId = R.string.validation_empty)
    @Order(2)
    @Password(messageResId = R.string.validation_password)
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.required_password)
    TextView txtRequiredPassword;
    /**
     * ConfirmPassword compares this field against the field annotated with Password.
     */
    @ConfirmPassword(messageResId = R.string.validation_password_confirm)
    @NotEmpty(messageResId = R.string.validation_empty)
    @Order(3)
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPassword;
    @BindView(R.id.required_confirm_password)
    TextView txtRequiredConfirmPassword;
    @BindView(R.id.btn_save)
    Button btnSave;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // The Unbinder returned here is not stored in the inherited unbinder field, so
        // onDestroyView does not unbind this fragment.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called, which is where the toolbar title is set.
        setHasOptionsMenu(true);
    }

    /**
     * Configura la toolbar con el título de la sección de cambio de contraseña
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = SystemUtils.transformToTitleUpperCase(getResources().getString(R.string.section_changePassword), true);
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE_CANCEL_ACTION, toolbarSettings);
        super.onCreateOptionsMenu(menu, inflater);
    }


    private void initUI() {
        // Inicializa el botón de guardar para que se encuentre deshabilitado por defecto
        btnSave.setEnabled(false);

        //Se añaden los TextChangeListener a los campos para capturar los cambios mientras se van editando
        editCurrentPassword.addTextChangedListener(this);
        // The same fragment watches all three fields, so editing any of them revalidates the whole
        // form.
        editPassword.addTextChangedListener(this);
        editConfirmPassword.addTextChangedListener(this);
    }

    /**
     * Only the current and new passwords are sent; the confirmation field is only checked locally
     * by the validator.
     */
    @OnClick(R.id.btn_save)
    void sendNext(View view) {
        User user = new User();
        // Assumes an active session with a user; a null session throws here.
        user.mEmail = ApplicationManager.getCurrentSession().mUser.mEmail;
        user.mApiKey = ApplicationManager.getCurrentSession().mUser.mApiKey;
        user.mPassword = editCurrentPassword.getText().toString();
        user.mNewPassword = editPassword.getText().toString();

        //El resultado del API llegará al presentador para mostrar el mensaje correspondiente
        mListener.userTask(user, UserInteractor.CHANGE_PASSWORD);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Se asocia el validador a los campos que lo necesitan
        mValidator = new Validator(this);
        // Built in onViewCreated because the validator reads the annotated fields, which
        // ButterKnife fills in onCreateView.
        mValidator.setValidationListener(this);
    }

    @OnClick(R.id.txt_recovery_pass)
    void goToRecoveryPass() {
        getNavigationManager().changePresentation(RecoveryPassFrament.newInstance(), true);
    }

    @Override
    protected String getClassName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is only created here; a save click before onActivityCreated would find
        // mListener null.
        mListener = new UserPresenter<>(new UserInteractor(), this);
    }

    /**
     * Acciones que se realizan cuando se valida el formulario correctamente por medio del validador
     */
    @Override
    public void onValidationSucceeded() {
        //Se marcan los EditText como válidos
        cleanRequiredEdit();
        //Se ocultan los TextView de error
        showErrorData(false);
        //Se habilita el botón de guardar para que pueda ejecutar la acción
        btnSave.setEnabled(true);
    }

    /**
     * Acciones que se realizan cuando se produce un error de validación por medio del validador
     *
     * @param errors Lista de errores generados por el validador
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        //Se limpian los campos requeridos
        cleanRequiredEdit();
        //Se deshabilita el botón de guardar/continuar
        btnSave.setEnabled(false);

        //Se muestran los EditText marcados como requeridos
        for (ValidationError error : errors) {
            // Every failing field is highlighted, but only one message is shown below.
            showRequiredEdit(error.getView().getId());
        }

        // Se muestra el mensaje de error, solo el primero de los que se encuentran
        Rule errorRule = null;
        // Takes the first failed rule of the first error that has one; with Order set this is the
        // earliest field in form order.
        for (ValidationError error : errors) {
            for (Rule rule : error.getFailedRules()) {
                errorRule = rule;
                break;
            }
            if (errorRule != null) {
                showErrorData(true, errorRule.getMessage(getActivity()));
                break;
            }
        }
    }

    /**
     * Quita los campos marcados como requeridos
     */
    private void cleanRequiredEdit() {
        editPassword.setBackgroundResource(R.drawable.edit_text_background);
        editCurrentPassword.setBackgroundResource(R.drawable.edit_text_background);
        editConfirmPassword.setBackgroundResource(R.drawable.edit_text_background);
    }

    /**
     * Pone los campos del id correspondiente con estilos para marcarlos como requeridos
     *
     * @param id Identificador del EditText que se está iterando
     */
    private void showRequiredEdit(int id) {
        // An id not listed here leaves every field unhighlighted.
        switch (id) {
            case R.id.edit_current_password:
                editCurrentPassword.setBackgroundResource(R.drawable.edit_text_required);
                break;
            case R.id.edit_password:
                editPassword.setBackgroundResource(R.drawable.edit_text_required);
                break;
            case R.id.edit_confirm_password:
                editConfirmPassword.setBackgroundResource(R.drawable.edit_text_required);
                break;
        }
    }

    /*
        Validación del formulario
     */
    @Override
    public void validate() {
        mValidator.validate();
    }

    /*
        Se muestra u oculta el progress bar y se oculta el mensaje de error
     */
    @Override
    public void setProgressIndicator(boolean active) {
        // Starting or ending a request always clears any previous error message.
        showErrorData(false);
        showProgressBar(active);
    }

    /*
        Si la respuesta es correcta se muestra el mensaje y se vuelve atrás tras un retardo;
        si no, se muestra el mensaje de error recibido del servidor.
     */
    @Override
    public void showData(SimpleHttpResponse data) {
        if (data.isSucces()) {
            showToastMessage(data.mMessage);

            // The Handler is bound to the thread that creates it, so this must run on the main
            // thread; the fragment is not checked as still attached when the delay ends.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getNavigationManager().navigateBack(getActivity());
                }
            }, DELAY_NAVIGATE_BACK);
        } else {
            // A null or empty server error makes the error view visible again with whatever text
            // it held before.
            showErrorData(true, data.mError);
        }
    }

    /*
        Cuando ocurre un error, este será mostrado presentándolo al usuario
    */
    @Override
    public void showError(Throwable exception) {
        showErrorData(true, exception.getMessage());
    }

    @Override
    public void showFriendlyMessage(String response) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Se dispara el método validate para verificar si todos los datos son válidos cada vez que cambia el texto, también al vaciarlo
        mValidator.validate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
