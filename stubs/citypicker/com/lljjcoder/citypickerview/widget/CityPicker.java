// Stand-in for CityPicker (com.lljjcoder.citypickerview), not served: a bottom dialog with three
// NumberPickers (province, city, district) over the small list cities.txt shipped beside this class
// (it must be on the classpath as a Java resource). Confirm reports
// onSelected(province, city, district, districtCode).
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPicker {
    /** province -> city -> district -> code, in file order. */
    private static Map<String, Map<String, Map<String, String>>> data;

    private final Builder b;
    private final NumberPicker provinces, cities, districts;
    private final Dialog dialog;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        b = builder;
        Context context = b.context;
        provinces = picker(context, b.provinceCyclic);
        cities = picker(context, b.cityCyclic);
        districts = picker(context, b.districtCyclic);
        districts.setVisibility(b.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        TextView cancel = label(context, "取消", b.cancelTextColor);
        TextView title = label(context, b.title, null);
        TextView confirm = label(context, "确定", b.confirmTextColor);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker p : new NumberPicker[]{provinces, cities, districts}) {
            wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);

        fill(provinces, data().keySet(), b.province);
        fillCities(b.city, b.district);
        provinces.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cities.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String p = selected(provinces), c = selected(cities);
                String d = b.onlyShowProvinceAndCity ? "" : selected(districts);
                String code = d.isEmpty() ? "" : data().get(p).get(c).get(d);
                if (listener != null) {
                    listener.onSelected(p, c, d, code);
                }
            }
        });
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private void fillCities(String city, String district) {
        fill(cities, data().get(selected(provinces)).keySet(), city);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        fill(districts, data().get(selected(provinces)).get(selected(cities)).keySet(), district);
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static void fill(NumberPicker picker, Collection<String> names, String wanted) {
        List<String> list = new ArrayList<>(names);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(list.size() - 1);
        picker.setDisplayedValues(list.toArray(new String[0]));
        picker.setValue(Math.max(0, list.indexOf(wanted)));
        picker.setWrapSelectorWheel((Boolean) picker.getTag());
    }

    private NumberPicker picker(Context context, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTag(cyclic);
        // NumberPicker gained setTextColor and setTextSize only in API 29. Below that, the wheels
        // keep the platform text look and ignore the builder's textColor and textSize, unlike the
        // library's own wheels, which take both on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(b.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize, context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private TextView label(Context context, String text, String color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextSize(b.textSize + 2);
        view.setTextColor(color != null ? Color.parseColor(color) : b.textColor);
        return view;
    }

    private static synchronized Map<String, Map<String, Map<String, String>>> data() {
        if (data == null) {
            data = new LinkedHashMap<>();
            try {
                InputStream in = CityPicker.class.getResourceAsStream("cities.txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] f = line.split("\\|");
                    if (line.startsWith("#") || f.length < 3) {
                        continue;
                    }
                    if (!data.containsKey(f[0])) {
                        data.put(f[0], new LinkedHashMap<String, Map<String, String>>());
                    }
                    Map<String, String> districts = new LinkedHashMap<>();
                    for (String d : f[2].split(",")) {
                        districts.put(d.split(":")[0], d.split(":")[1]);
                    }
                    data.get(f[0]).put(f[1], districts);
                }
                reader.close();
            } catch (Exception e) {
                throw new IllegalStateException("CityPicker: cities.txt missing from the classpath", e);
            }
        }
        return data;
    }

    public interface OnCityItemClickListener {
        /** province, city, district, district code. */
        void onSelected(String... citySelected);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province, city, district;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** Rows shown by the library's wheels; NumberPicker shows three. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** Padding of the library's wheel rows; NumberPicker keeps its own. */
        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
