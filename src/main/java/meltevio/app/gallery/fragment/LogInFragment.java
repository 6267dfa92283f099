/*
 * Four-digit passcode screen in front of PrivateFragment. The code is kept in SharedPreferences
 * "MyPref" under "pass". A missing entry reads as "no" and selects setup mode: the first
 * four-character entry is held and the view reset, and a matching second entry is saved before
 * moving on. Otherwise each four-character entry is compared with the saved code. Any mismatch
 * puts the passcode view into its error state.
 */
package meltevio.app.gallery.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import meltevio.app.gallery.Adapter.PrivateImageAdapter;
import meltevio.app.gallery.Passcode.PassCodeView;
import meltevio.app.gallery.R;

public class LogInFragment extends Fragment {

    private PassCodeView passCodeView;
    TextView promptView;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * newpassword holds the first setup entry until it is confirmed; first holds the saved
     * passcode or "no".
     */
    String newpassword, conformPassword, originalPassword, first;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // Clears PrivateImageAdapter's flag each time this screen is built.
        if (PrivateImageAdapter.flagPrivate) {
            PrivateImageAdapter.flagPrivate = false;
        }
        editor = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();

        passCodeView = (PassCodeView) view.findViewById(R.id.pass_code_view);
        promptView = (TextView) view.findViewById(R.id.promptview);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Font-Bold.ttf");
        passCodeView.setTypeFace(typeface);
        passCodeView.setKeyTextColor(R.color.black_shade);
        passCodeView.setEmptyDrawable(R.drawable.empty_dot);
        passCodeView.setFilledDrawable(R.drawable.filled_dot);
        promptView.setTypeface(typeface);
        prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Only the exact default "no", meaning nothing saved yet, selects setup mode.
        first = prefs.getString("pass", "no");

        if (first.equals("no")) {
            promptView.setText("Enter New Password.");
        }

        bindEvents();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    private void bindEvents() {

        passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(final String text) {

                if (first.equals("no")) {
                    // Acts only once four characters are entered; shorter entries are ignored.
                    if (text.length() == 4) {
                        // A null newpassword means this is the first entry of the pair; it is kept
                        // and the view cleared for the confirmation.
                        if (newpassword == null) {
                            newpassword = text;
                            passCodeView.reset();
                            promptView.setText("Conform Password.");
                        } else {
                            conformPassword = text;
                            // On a mismatch newpassword stays set, so the next four-character
                            // entry is checked against the same first entry again instead of
                            // starting over.
                            if (conformPassword.equals(newpassword)) {
                                originalPassword = newpassword;
                                // Saved under "pass", so the next build of this screen compares
                                // entries with this code.
                                editor.putString("pass", originalPassword);
                                editor.apply();
                                PrivateFragment privateFragment = new PrivateFragment();
                                replaceFragment(privateFragment);
                            } else {
                                passCodeView.setError(true);
                            }
                        }
                    }
                } else {
                    if (text.length() == 4) {
                        // Example: with "1234" saved, entering 1234 opens PrivateFragment and 1243
                        // puts the view into its error state.
                        if (text.equals(first)) {
                            PrivateFragment privateFragment = new PrivateFragment();
                            replaceFragment(privateFragment);
                        } else {
                            passCodeView.setError(true);
                        }
                    }
                }
            }
        });


    }

    /**
     * Same back-stack reuse as the other fragments: returns to a stacked PrivateFragment if there
     * is one, otherwise pushes this one.
     */
    private void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getFragmentManager();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }
}
