/*
 * Shows a three-page swipeable introduction with a tab indicator, title texts that follow the
 * current page, and optionally a button that restarts the app at the main screen. newInstance
 * stores whether the button shows. onCreateView binds the views and then calls initUI, which reads
 * that flag, builds the slides and links pager, adapter, tabs and page listener. onResume runs
 * later and uses the same flag to pick the toolbar: a logo-only bar when the button shows, and a
 * titled help bar with menu when it does not.
 */
package com.dramebex.tv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.HelpItem;
import com.dramebex.tv.ui.activity.MainActivity;
import com.dramebex.tv.ui.adapter.presentation.PresentationSliderAdapter;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;

import java.util.ArrayList;
import java.util.List;

public class PresentationFragment extends BaseFragment {

    private PresentationSliderAdapter mPresentationSliderAdapter;
    private static final String SHOW_CONTINUE_BUTTON = "show_continue_button";

    public static PresentationFragment newInstance(boolean showContinueButton) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_CONTINUE_BUTTON, showContinueButton);
        PresentationFragment fragment = new PresentationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_presentation, container, false);
        // Binding must come before initUI, which uses the bound views; the Unbinder is kept in the
        // inherited field.
        unbinder = ButterKnife.bind(this, root);
        initUI();
        return root;
    }

    @BindView(R.id.view_pager_presentation)
    ViewPager mViewPager;
    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.txt_subtilte)
    TextView mSubtitle;
    @BindView(R.id.txt_detail)
    TextView mDetail;
    @BindView(R.id.indicator)
    TabLayout tabLayout;
    @BindView(R.id.btn_next)
    Button mButtonNext;
    @BindView(R.id.root_panel)
    RelativeLayout mRootpanel;
    /**
     * Set only in initUI and read again in onResume; it stays false when there are no arguments.
     */
    boolean showContinueButton;


    private void initUI() {
        if (getArguments() != null) {
            showContinueButton = getArguments().getBoolean(SHOW_CONTINUE_BUTTON);
            if (showContinueButton)
                mButtonNext.setVisibility(View.VISIBLE);
            else
                mButtonNext.setVisibility(View.GONE);
        }
        // Three slides, so the pager's pages are 0 to 2; the page listener copies each slide's
        // title, subtitle and description into the text views.
        List<HelpItem> helpItems = new ArrayList<>();
        helpItems.add(new HelpItem("Esto es lo que tenemos para ti.", "Bienvenid@ a Imagen Televisión", R.drawable.img_intro, "Aquí encontrarás el mejor contenido de entretenimiento, noticias, deportes y más."));
        helpItems.add(new HelpItem("Esto es lo que tenemos para ti.", "Mi lista", R.drawable.img_mi_lista, "Aquí puedes guardar tus videos favoritos para verlos todas las veces que quieras."));
        helpItems.add(new HelpItem("Esto es lo que tenemos para ti.", "Personalizar menú", R.drawable.img_personalizar_menu, "Acomoda las secciones a tu gusto arrastrándolas desde donde se muestra en la imagen."));

        mPresentationSliderAdapter = new PresentationSliderAdapter(getContext(), helpItems);
        mViewPager.setAdapter(mPresentationSliderAdapter);
        // Creates one tab per adapter page, so the indicator always matches the slide count.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        //Es necesario para setear el primer texto la primera vez que se entra al fragment.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Calls the listener directly with page 0, the same path a swipe to the first page
                // would take.
                pageChangeListener.onPageSelected(0);
            }
        });
    }

    /**
     * Built when the fragment is constructed, so it already exists when initUI registers it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            //Actualiza los textos según la página seleccionada.
            HelpItem helpItem = mPresentationSliderAdapter.getHelpItem(position);
            // If the adapter returns no slide for a position, the texts from the previous page
            // stay.
            if (helpItem != null) {
                mTitle.setText(helpItem.mTitle);
                mSubtitle.setText(helpItem.mSubtitle);
                mDetail.setText(helpItem.mDescription);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @OnClick(R.id.btn_next)
    void goToMain() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task, so
            // Back cannot return to this introduction.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The live and search items are hidden only if the current menu contains them.
        if (menu.findItem(R.id.action_live) != null)
            menu.findItem(R.id.action_live).setVisible(false);
        if (menu.findItem(R.id.action_search) != null)
            menu.findItem(R.id.action_search).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on initUI having set the flag, which holds because onCreateView runs before
        // onResume.
        if (showContinueButton) {
            mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN,
                    new ToolbarListener.ToolbarSettings());

        } else {
            ToolbarListener.ToolbarSettings toolbarSettings =
                    new ToolbarListener.ToolbarSettings();
            toolbarSettings.mTitle =
                    SystemUtils.transformToTitleUpperCase(getResources().getString(R.string.menu_help), true);
            mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE_MENU,
                    toolbarSettings);

        }
    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return PresentationFragment.class.getName();
    }


}
