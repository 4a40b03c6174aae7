/*
 * Shows the content sections of one menu as a vertical list and loads them through a presenter.
 * The Menu comes in as a serializable fragment argument; on each resume the fragment reads the
 * current session and that menu, passes the user's API key and menu id to the presenter, sets the
 * toolbar, and then requests the data. Results arrive in showData or showError, which replace the
 * adapter's contents. Tapping an item navigates to it, while tapping a section header opens a new
 * HomeFragment for that program.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.base.kmvp.KBaseFragment;
import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.MenuType;
import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.ApplicationInteractor;
import com.dramebex.tv.ui.adapter.section.SectionAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends KBaseFragment<List<RelatedContent>, KBasePresenter<List<RelatedContent>>> {

    /**
     * Bundle key for the Menu argument, written by both newInstance variants and read in onResume.
     */
    private static final String KEY_MENU = "key_menu";

    private SectionAdapter mAdapter;

    /**
     * Item taps go straight to the navigation manager, which picks the screen from the item.
     */
    private ItemListener<Item> mItemListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            getNavigationManager().changePresentation(item);
        }
    };

    private ItemListener<Item> mHeaderListener = new ItemListener<Item>() {
        @Override
        public void onItemClick(@NonNull Item item) {
            // Headers without an id or program name are ignored rather than opening an empty
            // section.
            if (item == null || item.mId == null || item.mProgram == null) {
                return;
            }

            Menu menuPrograma = new Menu();
            // The id must be numeric text, for example "12" becomes menu id 12; other text throws
            // NumberFormatException.
            menuPrograma.mId = Integer.parseInt(item.mId);
            menuPrograma.mName = item.mProgram;

            getNavigationManager().changePresentation(HomeFragment.newInstance(menuPrograma), true);
        }
    };


    /**
     * The Menu is stored as Serializable so it is restored with the fragment's arguments.
     */
    public static HomeFragment newInstance(Menu menu) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MENU, menu);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Crea una instancia del fragmento con un Menu construido a partir de los datos de un programa
     *
     * @param item Item con los datos del programa
     * @return nueva instancia del fragmento
     */
    public static HomeFragment newInstance(Item item) {
        // There are no null checks here, unlike the header listener: a null or non-numeric mId
        // makes parseInt throw NumberFormatException.
        Menu menuPrograma = new Menu();
        menuPrograma.mId = Integer.parseInt(item.mId);
        menuPrograma.mName = item.mProgram;
        Bundle args = new Bundle();
        args.putSerializable(KEY_MENU, menuPrograma);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance with an empty list; onCreateView attaches this same
        // adapter, so loaded sections survive view recreation until the next load replaces them.
        mAdapter = new SectionAdapter(new ArrayList<RelatedContent>(0), mItemListener, mHeaderListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_channel_new, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        // Fixed size tells the RecyclerView that content changes do not alter its own size,
        // avoiding a full relayout on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Session currentSession = ApplicationManager.getCurrentSession();
        // Without a session or user nothing is loaded and the toolbar is left as it was.
        if (currentSession == null || currentSession.mUser == null) {
            return;
        }

        // Se obtienen los datos del Menú correspondiente gracias a los argumentos obtenidos
        if (getArguments() != null) {
            // When arguments or the menu are missing, params and toolbar are skipped but loadData
            // below still runs.
            Menu menuActual = (Menu) getArguments().getSerializable(KEY_MENU);
            if (menuActual != null) {
                // Se pasan los parámetros al presentador
                presenter.setParams(currentSession.mUser.mApiKey, menuActual.mId);
                // Sobreescribe el contenido de la barra de navegación
                ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
                // This default is always overwritten by one of the two branches below.
                ToolbarListener.ToolbarMode toolbarMode = ToolbarListener.ToolbarMode.LOGO_IMAGEN;
                // Se toma la ruta para mostrar un logo u otro segun sea 'Home' o 'los menús restantes'
                if (menuActual.mType == MenuType.HOME.getValue()) {
                    // The home menu shows the logo with the menu button; any other menu shows its
                    // name in upper case as the title.
                    toolbarMode = ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU;
                } else {
                    toolbarMode = ToolbarListener.ToolbarMode.ICON_TITLE_MENU;
                    toolbarSettings.mTitle = SystemUtils.transformToTitleUpperCase(menuActual.mName, false);
                }

                mToolbarListener.updateToolbar(toolbarMode, toolbarSettings);
            }
        }

        // Runs on every resume, so coming back to this screen reloads the sections.
        presenter.loadData(false);

    }

    @Override
    protected KBasePresenter<List<RelatedContent>> createPresenter() {
        ApplicationInteractor interactor = new ApplicationInteractor();
        // The operation type selects which request the interactor runs for the presenter.
        interactor.setOperationType(ApplicationInteractor.SECTIONS_CONTENT);

        // Se crea el presentador con el interactor
        return new KBasePresenter<List<RelatedContent>>(interactor);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    /*
        Los datos serán recibidos y colocados en la vista
     */
    @Override
    public void showData(List<RelatedContent> data) {
        // The whole list is replaced, not appended to.
        mAdapter.replaceData(data);
    }

    /*
        Cuando ocurre un error, este será mostrado presentándolo al usuario
     */
    @Override
    public void showError(Throwable exception) {
        // The list is emptied first so the error message is not shown alongside stale sections.
        mAdapter.replaceData(null);
        // A SimpleHttpStateEntry carries a message that is shown as is; any other exception gets
        // the fixed Spanish not-found text instead of its own message.
        if (exception instanceof SimpleHttpStateEntry) {
            showContentNotFound(R.drawable.ic_error, exception.getMessage());
        } else {
            showContentNotFound(R.drawable.ic_error,
                    "Lo sentimos, no podemos\nencontrar el contenido\nque buscas.");
        }
    }

    @Override
    public void showFriendlyMessage(String response) {

    }

}
