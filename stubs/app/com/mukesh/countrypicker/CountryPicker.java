/*
 * Replacement for the country picker (com.github.mukeshsolanki:country-picker-android, not served
 * here): a dialog listing the countries by name with their dial codes, taken from libphonenumber's
 * regions and java.util.Locale's names; a tap tells the listener. Every country shows the one
 * placeholder flag.
 */
package com.mukesh.countrypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.prinotro.angleeyes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPicker extends DialogFragment {
    private String title;
    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        picker.title = dialogTitle;
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setTitle(title);
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String[]> countries = new ArrayList<>();
        for (String code : util.getSupportedRegions()) {
            countries.add(new String[]{new Locale("", code).getDisplayCountry(), code,
                    "+" + util.getCountryCodeForRegion(code)});
        }
        countries.sort((a, b) -> a[0].compareToIgnoreCase(b[0]));
        List<String> rows = new ArrayList<>();
        for (String[] country : countries) {
            rows.add(country[0] + " (" + country[2] + ")");
        }
        // Only a plain list, with no search box as the library's dialog has.
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String[] country = countries.get(position);
            if (listener != null) {
                // Every country is given the same placeholder flag resource, unlike the library,
                // which passes each country's own flag.
                listener.onSelectCountry(country[0], country[1], country[2], R.drawable.flag_placeholder);
            }
        });
        return list;
    }
}
