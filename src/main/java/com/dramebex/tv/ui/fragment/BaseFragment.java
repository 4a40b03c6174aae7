/*
 * Shared base for the app's fragments: its helpers find the error TextView (txt_error) and the
 * progress bar (progress_bar) in the fragment's own layout and change their text, color, icon and
 * visibility. Each helper does nothing when the view is not created yet or the layout lacks that
 * id. Subclasses must supply onErrorViewClicked, which runs when the error text is tapped, and
 * getClassName, used as the log tag. onAttach requires the host to implement ToolbarListener, and
 * onDestroyView releases the ButterKnife bindings when a subclass has stored them in unbinder.
 */
package com.dramebex.tv.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.dramebex.tv.R;
import com.dramebex.tv.base.ImagenActivityBase;
import com.dramebex.tv.utils.NavigationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.jgodinez.log4android.Logger;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach from the host context, so it is null before the fragment is attached.
     */
    protected ToolbarListener mToolbarListener;
    /**
     * Subclasses assign this; onDestroyView releases it only when it is non-null.
     */
    protected Unbinder unbinder;

    protected void showErrorData(boolean active) {
        // A null message changes only visibility and color, keeping the current text and any click
        // listener.
        showErrorData(active, null);
    }

    //Se muestra el mensaje de error cuando se produce algún error en las peticiones
    protected void showErrorData(boolean active, String message) {
        if (getView() != null) {
            // The progress bar is hidden whether the error is shown or hidden, so either call ends
            // the loading state.
            showProgressBar(false);
            final TextView txtError = (TextView) getView().findViewById(R.id.txt_error);
            if (txtError != null) {
                // Red is applied on every call because showFriendlyMessage and showContentNotFound
                // recolor the same TextView gray.
                txtError.setTextColor(ContextCompat.getColor(getContext(), R.color.lf_color_red));
                txtError.setVisibility(active ? View.VISIBLE : View.GONE);
                // A null or empty message keeps the previous text and listener; a non-empty one
                // replaces the listener, which stays attached until releaseErrorClickListener.
                if (!SystemUtils.isNullOrEmpty(message)) {
                    txtError.setText(message);
                    txtError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The message is logged under the subclass's name before the subclass
                            // handles the tap.
                            Logger.e(getClassName(), message);
                            onErrorViewClicked();
                        }
                    });
                }
            }
        }
    }

    //Se muestra el mensaje de error con un icono grande encima cuando se produce algún error
    protected void showFriendlyMessage(int icon, String message) {
        if (getView() != null) {
            final TextView txtError = (TextView) getView().findViewById(R.id.txt_error);
            if (txtError != null) {
                txtError.setText(message);
                txtError.setVisibility(View.VISIBLE);
                txtError.setTextColor(ContextCompat.getColor(getContext(), R.color.lf_color_dark_gray));

                // The icon is drawn above the text; zero for the other sides means no drawable
                // there.
                txtError.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
                txtError.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // setCompoundDrawablePadding takes pixels, so the gap between icon and text is 35
                // px.
                txtError.setCompoundDrawablePadding(35);
            }
        }
    }

    //Se muestra el mensaje de toast informativo
    protected void showToastMessage(String message) {
        if (getActivity() != null) {
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            // The platform message TextView inside the toast's view is looked up only to center
            // multi-line text; if it is not found the toast still shows.
            TextView txtMessage = (TextView) ((toast.getView()).findViewById(android.R.id.message));
            if (txtMessage != null) {
                txtMessage.setGravity(Gravity.CENTER);
            }

            toast.show();
        }
    }

    //Se muestra un mensaje con un icono debajo cuando no se encuentra el contenido
    protected void showContentNotFound(int icon, String message) {
        if (getView() != null) {
            showProgressBar(false);
            final TextView txtError = (TextView) getView().findViewById(R.id.txt_error);
            if (txtError != null) {
                txtError.setText(message);
                // setTextSize with a single number uses sp units.
                txtError.setTextSize(21);
                txtError.setVisibility(View.VISIBLE);
                txtError.setTextColor(ContextCompat.getColor(getContext(), R.color.lf_color_dark_gray));

                // Here the icon goes below the text, unlike showFriendlyMessage.
                txtError.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
                txtError.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                txtError.setCompoundDrawablePadding(35);
            }
        }
    }

    //Progress Bar que se muestra durante las peticiones asíncronas
    protected void showProgressBar(boolean active) {
        if (getView() != null) {
            final ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
            if (progressBar != null) {
                // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
                progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        }
    }


    /**
     * Empties and hides the error text and detaches its click and focus listeners, so later taps
     * no longer reach onErrorViewClicked.
     */
    public void releaseErrorClickListener() {
        if (getView() != null) {
            TextView txtError = (TextView) getView().findViewById(R.id.txt_error);
            if (txtError != null) {
                txtError.setText("");
                txtError.setVisibility(View.GONE);

                if (txtError.hasOnClickListeners()) {
                    txtError.setOnClickListener(null);
                }

                if (txtError.getOnFocusChangeListener() != null) {
                    txtError.setOnFocusChangeListener(null);
                }
            }
        }
    }

    //Se llama al pulsar sobre el mensaje de error
    protected abstract void onErrorViewClicked();

    protected abstract String getClassName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // ToolbarListener.
        mToolbarListener = (ToolbarListener) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public NavigationManager getNavigationManager(){
        // The host must be an ImagenActivityBase; when detached, getActivity returns null and this
        // call throws NullPointerException.
        return ((ImagenActivityBase)getActivity()).getNavigationManager();
    }

}
