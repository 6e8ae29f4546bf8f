/*
 * Serves as the window insets listener and the menu callbacks for a DecorHost, with type choosing
 * the menu behavior. When insets arrive, it sets the top bar's margins from the rectangle produced
 * by computeFitSystemWindows. It keeps a status guard view sized to that top margin and colored
 * for a light or dark status bar, and hides the guard when the bar is absent or not shown. The
 * menu callbacks either report an opened menu through the window callback or close the panel that
 * owns a menu. State such as tempRect1, tempRect2 and statusGuard lives on the host and is reused
 * between calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.R;

import java.lang.reflect.Method;

public final class DecorInsetsListener implements WindowInsetsListener, MenuCallback, FocusCallback {
    /**
     * Selects the menu behavior: 2 takes the action-menu path in onOpenSubMenu and onCloseMenu,
     * and any other value takes the panel path.
     */
    public final int type;
    public final DecorHost host;

    public DecorInsetsListener(DecorHost decorHost, int i) {
        this.type = i;
        this.host = decorHost;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean z;
        // Stays false unless the top bar is shown and a status guard exists. At the end it decides
        // whether the guard is VISIBLE or GONE, and whether the d() value passed on is zeroed.
        boolean showGuard = false;
        int d = windowInsetsCompat.d();
        DecorHost decorHost = this.host;
        Context context = decorHost.context;
        // d2 starts equal to d and can only change to 0 below, so comparing the two at the end
        // tells whether the insets must be rebuilt.
        int d2 = windowInsetsCompat.d();
        int i = 8;
        int i2 = 0;
        // Margins can only be set through MarginLayoutParams, so a missing bar, or a bar with
        // other params, skips the whole adjustment.
        if (decorHost.topBarView != null && (decorHost.topBarView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) decorHost.topBarView.getLayoutParams();
            if (decorHost.topBarView.isShown()) {
                // Both rects are created lazily on the host and reused on later passes rather than
                // allocated on every call.
                if (decorHost.tempRect1 == null) {
                    decorHost.tempRect1 = new Rect();
                    decorHost.tempRect2 = new Rect();
                }
                Rect rect = decorHost.tempRect1;
                Rect rect2 = decorHost.tempRect2;
                // Rect.set takes left, top, right and bottom, so b(), d(), c() and a() fill those
                // slots in that order. rect is then handed to the fit computation as its in/out
                // rectangle.
                rect.set(windowInsetsCompat.b(), windowInsetsCompat.d(), windowInsetsCompat.c(), windowInsetsCompat.a());
                ViewGroup viewGroup = decorHost.decorGroup;
                if (Build.VERSION.SDK_INT >= 29) {
                    FitSystemWindowsApi29.computeFitSystemWindows(viewGroup, rect, rect2);
                } else {
                    // Looks up the hidden View#computeFitSystemWindows once and calls it reflectively
                    if (!FitSystemWindowsHelper.initialized) {
                        // The flag is set before the lookup, so a missing method is never searched
                        // for again. computeMethod then stays null, and the call below is skipped.
                        FitSystemWindowsHelper.initialized = true;
                        try {
                            Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            FitSystemWindowsHelper.computeMethod = declaredMethod;
                            if (!declaredMethod.isAccessible()) {
                                FitSystemWindowsHelper.computeMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException unused) {
                        }
                    }
                    Method method2 = FitSystemWindowsHelper.computeMethod;
                    if (method2 != null) {
                        try {
                            // Any invocation failure is swallowed, which leaves rect as it was set
                            // from the insets.
                            method2.invoke(viewGroup, rect, rect2);
                        } catch (Exception unused2) {
                        }
                    }
                }
                // rect is read after the fit call, so the top, left and right values left by that
                // call become the bar's margins.
                int i3 = rect.top;
                int i4 = rect.left;
                int i5 = rect.right;
                ViewGroup viewGroup2 = decorHost.decorGroup;
                // Without root insets, the guard gets left and right margins of 0.
                WindowInsetsCompat a = RootInsetsHelper.getRootWindowInsets(viewGroup2);
                int b = a == null ? 0 : a.b();
                int c = a == null ? 0 : a.c();
                // z records whether a margin changed, so setLayoutParams is called, and a new
                // layout requested, only when needed.
                if (marginLayoutParams.topMargin != i3 || marginLayoutParams.leftMargin != i4 || marginLayoutParams.rightMargin != i5) {
                    marginLayoutParams.topMargin = i3;
                    marginLayoutParams.leftMargin = i4;
                    marginLayoutParams.rightMargin = i5;
                    z = true;
                } else {
                    z = false;
                }
                boolean z2 = decorHost.statusGuard != null;
                // A guard is created only once, and only when there is a top margin to cover; for
                // example, i3 = 0 on the first pass creates nothing. It spans the width (-1 is
                // MATCH_PARENT) with gravity 51 (top and left), starts GONE until the visibility
                // step below, and is appended as the last child of decorGroup.
                if (!z2 && i3 > 0) {
                    decorHost.statusGuard = new View(context);
                    decorHost.statusGuard.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = b;
                    layoutParams.rightMargin = c;
                    decorHost.decorGroup.addView(decorHost.statusGuard, -1, layoutParams);
                } else {
                    // An existing guard is resized to the current top margin and the root-inset
                    // side margins, with setLayoutParams called only when a value differs.
                    View view2 = decorHost.statusGuard;
                    if (view2 != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                        if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != b || marginLayoutParams2.rightMargin != c) {
                            marginLayoutParams2.height = marginLayoutParams.topMargin;
                            marginLayoutParams2.leftMargin = b;
                            marginLayoutParams2.rightMargin = c;
                            decorHost.statusGuard.setLayoutParams(marginLayoutParams2);
                        }
                    }
                }
                View view3 = decorHost.statusGuard;
                showGuard = view3 != null;
                if (showGuard) {
                    // The color is chosen only while the guard is not yet VISIBLE (0). Flag 8192
                    // in the window's system UI visibility is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                    // which selects the light guard color.
                    if (view3.getVisibility() != 0) {
                        View view4 = decorHost.statusGuard;
                        if ((view4.getWindowSystemUiVisibility() & 8192) != 0) {
                            int i6 = R.color.abc_decor_view_status_guard_light;
                            view4.setBackgroundColor(ContextCompatHsDef.getColor(context, i6));
                        } else {
                            int i7 = R.color.abc_decor_view_status_guard;
                            view4.setBackgroundColor(ContextCompatHsDef.getColor(context, i7));
                        }
                    }
                }
                // Outside overlay mode, once a guard exists, d2 becomes 0, so the insets passed on
                // carry 0 in that slot. In overlay mode, d is kept.
                if (!decorHost.overlayMode && showGuard) {
                    d2 = 0;
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                z = true;
            } else {
                z = false;
            }
            if (z) {
                decorHost.topBarView.setLayoutParams(marginLayoutParams);
            }
        }
        // This runs even when the bar was skipped, so a guard from an earlier pass becomes GONE
        // (8) unless showGuard is true, in which case it becomes VISIBLE (0).
        View view5 = decorHost.statusGuard;
        if (view5 != null) {
            if (!showGuard) {
                i2 = i;
            }
            view5.setVisibility(i2);
        }
        // Insets are rebuilt through f() only when d2 differs from d. The rebuild keeps b(), c()
        // and a() and puts d2 in the second slot, and the result is handed to ViewCompatHelper.
        if (d != d2) {
            windowInsetsCompat = windowInsetsCompat.f(windowInsetsCompat.b(), d2, windowInsetsCompat.c(), windowInsetsCompat.a());
        }
        return ViewCompatHelper.onApplyWindowInsets(view, windowInsetsCompat);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // In type 2, the window callback is told about any submenu with feature id 108. Every path
        // returns true, so the submenu is always reported as handled.
        switch (this.type) {
            case 2:
                DecorHost decorHost = this.host;
                Window.Callback callback = decorHost.window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menuBuilder);
                    return true;
                }
                return true;
            default:
                // Other types forward only the root menu, and only when the host has an action
                // bar, a callback exists and the host is not destroyed.
                if (menuBuilder == menuBuilder.getRootMenu() && this.host.hasActionBar) {
                    DecorHost decorHost2 = this.host;
                    Window.Callback callback2 = decorHost2.window.getCallback();
                    if (callback2 != null && !decorHost2.destroyed) {
                        callback2.onMenuOpened(108, menuBuilder.getRootMenu());
                    }
                    return true;
                }
                return true;
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        // Type 2 hands the menu to the host's closeActionMenu; other types look up the panel that
        // owns the menu.
        switch (this.type) {
            case 2:
                this.host.closeActionMenu(menuBuilder);
                return;
            default:
                // For a submenu, z2 is true and the panel search matches the root menu instead of
                // the submenu.
                MenuBuilder rootMenu = menuBuilder.getRootMenu();
                boolean z2 = rootMenu != menuBuilder;
                DecorHost decorHost = this.host;
                if (z2) {
                    menuBuilder = rootMenu;
                }
                PanelState[] panelStateArr = decorHost.panels;
                // A null panels array counts as empty and null slots are skipped. The first panel
                // whose menu matches is used, and with no match nothing is closed.
                int length = panelStateArr != null ? panelStateArr.length : 0;
                int i = 0;
                PanelState panelState;
                while (true) {
                    if (i < length) {
                        panelState = panelStateArr[i];
                        if (panelState != null && panelState.menu == menuBuilder) {
                            break;
                        }
                        i++;
                    } else {
                        panelState = null;
                        break;
                    }
                }
                if (panelState != null) {
                    // A root menu closes its panel, passing z through. A submenu first reports the
                    // panel closed with its featureId and the root menu, then closes the panel
                    // with true.
                    if (!z2) {
                        this.host.closePanel(panelState, z);
                        return;
                    } else {
                        this.host.callPanelClosed(panelState.featureId, panelState, rootMenu);
                        this.host.closePanel(panelState, true);
                        return;
                    }
                }
                return;
        }
    }
}
