/*
 * Color picker built from twelve named shade groups. Each group's NamedColor array feeds a
 * SwatchAdapter, and the adapters become the pages of a ViewPager. A horizontal RecyclerView shows
 * one tab per group, tinted with that adapter's groupColor. Tapping a tab pages the pager, and
 * paging updates currentPage and rebinds the tabs so the highlight follows. A shade reported
 * through onItemSelected clears selection in the other groups and goes to the ColorChangeListener
 * with the stored alpha applied, while setSelectedColor goes the other way by splitting off alpha
 * and marking the color in every group.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.resources.DimenIds;
import app.resources.LayoutIds2;
import app.resources.ViewIds;
import app.changelog.style.NamedColor;
import app.common.colors.storage.ColorPreferenceStore;
import app.util.ColorUtils;

/**
 * Implements ColorSelector for its owner and ItemSelectListener for the SwatchAdapters, each of
 * which is handed this view when built in the constructor.
 */
public class ShadesGroupColorSelectorView extends FrameLayout implements ColorSelector, ItemSelectListener {
    /**
     * Entries pair a display name with a hex string, and NamedColor's int color field is what
     * selection and tab tints use. This group is the last page (index 11), and some hex values
     * repeat within it, "#FBFCF7" among them.
     */
    public static final NamedColor[] whiteShades = new NamedColor[] {
        new NamedColor("White", "#FFFFFF"),
        new NamedColor("Pearl", "#FBFCF7"),
        new NamedColor("Alabaster", "#FEFAF1"),
        new NamedColor("Snow", "#F5FEFD"),
        new NamedColor("Ivory", "#FDF6E4"),
        new NamedColor("Cream", "#FFFADA"),
        new NamedColor("Egg Shell", "#FEF9E3"),
        new NamedColor("Cotton", "#FBFCF7"),
        new NamedColor("Chiffon", "#FAFAF2"),
        new NamedColor("Salt", "#F7EFEC"),
        new NamedColor("Lace", "#FAF3EB"),
        new NamedColor("Coconut", "#FFF1E6"),
        new NamedColor("Linen", "#F2EAD3"),
        new NamedColor("Bone", "#E7DFCC"),
        new NamedColor("Powder", "#FBFCF7"),
        new NamedColor("Frost", "#ECFCFC"),
        new NamedColor("Porcelain", "#FFFEFC"),
        new NamedColor("Parchment", "#FBF5DF"),
        new NamedColor("Rice", "#FAF5EF"),
        new NamedColor("Sea Shell", "#FFF5EE"),
        new NamedColor("Honey dew", "#F0FFF0"),
    };

    /**
     * Page 3 of the pager. "Medallion" and "Mustard" differ only in letter case, and hex parsing
     * ignores case, so they give the same int, as "Butter" and "Pineapple" also do.
     */
    public static final NamedColor[] yellowShades = new NamedColor[] {
        new NamedColor("Bright Yellow", "#FFFF00"),
        new NamedColor("Yellow", "#FDE64B"),
        new NamedColor("Canary", "#F9C802"),
        new NamedColor("Gold", "#F9A602"),
        new NamedColor("Daffodil", "#FDEE87"),
        new NamedColor("Flaxen", "#D6B75A"),
        new NamedColor("Butter", "#FEE227"),
        new NamedColor("Lemon", "#EFFD5F"),
        new NamedColor("Mustard", "#E3B104"),
        new NamedColor("Corn", "#E4CD05"),
        new NamedColor("Medallion", "#E3b104"),
        new NamedColor("Dandelion", "#FDCE2A"),
        new NamedColor("Fire", "#FDA50F"),
        new NamedColor("Bumble Bee", "#FCE205"),
        new NamedColor("Banana", "#FCF4A3"),
        new NamedColor("Butterscotch", "#FABD02"),
        new NamedColor("Dijon", "#C29200"),
        new NamedColor("Honey", "#FFC30B"),
        new NamedColor("Blonde", "#FEEB75"),
        new NamedColor("Pineapple", "#FEE227"),
        new NamedColor("Tuscan Sun", "#FCD12A"),
        new NamedColor("Khaki", "#F0E68C"),
        new NamedColor("Dark Khaki", "#BDB76B"),
    };

    /**
     * Page 2 of the pager. Names are not unique across groups: "Fire" and "Honey" also appear in
     * yellowShades, so a name alone does not identify a shade.
     */
    public static final NamedColor[] orangeShades = new NamedColor[] {
        new NamedColor("Orange", "#ED7014"),
        new NamedColor("Tangerine", "#F88228"),
        new NamedColor("Merigold", "#FDAE1D"),
        new NamedColor("Cider", "#B56727"),
        new NamedColor("Rust", "#8C4004"),
        new NamedColor("Ginger", "#BC5602"),
        new NamedColor("Tiger", "#FC6B02"),
        new NamedColor("Fire", "#DD561C"),
        new NamedColor("Bronze", "#B2560D"),
        new NamedColor("Cantaloupe", "#FCA172"),
        new NamedColor("Apricot", "#ED820E"),
        new NamedColor("Clay", "#7F400B"),
        new NamedColor("Honey", "#EC9706"),
        new NamedColor("Carrot", "#ED7117"),
        new NamedColor("Squash", "#C95C0A"),
        new NamedColor("Spice", "#7A3903"),
        new NamedColor("Marmalade", "#D16002"),
        new NamedColor("Amber", "#893101"),
        new NamedColor("Sandstone", "#D67129"),
        new NamedColor("Yam", "#CC5801"),
    };

    /**
     * Page 0, the first tab; its tab tint is Color.RED rather than an entry of this array.
     */
    public static final NamedColor[] redShades = new NamedColor[] {
        new NamedColor("Red", "#FF0000"),
        new NamedColor("Orange red", "#FF4500"),
        new NamedColor("Cherry", "#990F02"),
        new NamedColor("Tomato", "#FF6347"),
        new NamedColor("Rose", "#E2252B"),
        new NamedColor("Garnet", "#600B04"),
        new NamedColor("Crimson", "#B80F0A"),
        new NamedColor("Ruby", "#900603"),
        new NamedColor("Scarlet", "#910D09"),
        new NamedColor("Wine", "#4C0805"),
        new NamedColor("Firebrick", "#B22222"),
        new NamedColor("Apple", "#A91B0D"),
        new NamedColor("Mahagony", "#420D09"),
        new NamedColor("Blood", "#AF111C"),
        new NamedColor("Berry", "#791812"),
        new NamedColor("Currant", "#670C07"),
        new NamedColor("Blush", "#BC5449"),
        new NamedColor("Maroon", "#800000"),
    };

    /**
     * Page 1; "Rose" and "Blush" also name different values in redShades.
     */
    public static final NamedColor[] pinkShades = new NamedColor[] {
        new NamedColor("Pink", "#F69ACD"),
        new NamedColor("Rose", "#FC94AD"),
        new NamedColor("Fuscia", "#FC46AA"),
        new NamedColor("Punch", "#F15278"),
        new NamedColor("Blush", "#FEC5E5"),
        new NamedColor("Flamingo", "#FDA4B8"),
        new NamedColor("Rouge", "#F26B8B"),
        new NamedColor("Salmon", "#FDAB9E"),
        new NamedColor("Coral", "#FE7D68"),
        new NamedColor("Peach", "#FB9483"),
        new NamedColor("Strawberry", "#FC4C4E"),
        new NamedColor("Lemonade", "#FBBBCB"),
        new NamedColor("Taffy", "#FA86C5"),
        new NamedColor("Bubblegum", "#FD5CA8"),
        new NamedColor("Ballet Slipper", "#F69ABF"),
        new NamedColor("Crepe", "#F2B8C6"),
        new NamedColor("Magenta", "#E11584"),
        new NamedColor("Bright Pink", "#FF00FF"),
        new NamedColor("Hot Pink", "#FF1695"),
    };

    /**
     * Page 5; its tab tint "#710193" equals the "Violet" entry.
     */
    public static final NamedColor[] purpleShades = new NamedColor[] {
        new NamedColor("Purple", "#A32CC4"),
        new NamedColor("Mauve", "#7A4A88"),
        new NamedColor("Violet", "#710193"),
        new NamedColor("Boysen Berry", "#620436"),
        new NamedColor("Lavender", "#E39FF6"),
        new NamedColor("Plum", "#601A36"),
        new NamedColor("Magenta", "#A10559"),
        new NamedColor("Lilac", "#B660CD"),
        new NamedColor("Grape", "#663047"),
        new NamedColor("Periwinkle", "#BD93D3"),
        new NamedColor("Eggplant", "#311432"),
        new NamedColor("Iris", "#9866C5"),
        new NamedColor("Heather", "#9B7CB8"),
        new NamedColor("Amethyst", "#A45EE5"),
        new NamedColor("Rasin", "#290916"),
        new NamedColor("Orchid", "#AF69EE"),
        new NamedColor("Mullberry", "#4C0120"),
        new NamedColor("Wine", "#2C051A"),
    };

    /**
     * Page 4; its tab tint is the first entry, "Blue".
     */
    public static final NamedColor[] blueShades = new NamedColor[] {
        new NamedColor("Blue", "#0000FF"),
        new NamedColor("Royal Blue", "#3A43BA"),
        new NamedColor("Slate", "#757b87"),
        new NamedColor("Sky", "#62C5DA"),
        new NamedColor("Aqua", "#00FFFF"),
        new NamedColor("Navy", "#0B1171"),
        new NamedColor("Indigo", "#281E5D"),
        new NamedColor("Cobalt", "#1338BD"),
        new NamedColor("Teal", "#48AAAD"),
        new NamedColor("Turquoise", "#40E0D0"),
        new NamedColor("Ocean", "#016064"),
        new NamedColor("Peacock", "#012D36"),
        new NamedColor("Azure", "#1620A6"),
        new NamedColor("Cerulean", "#0492C2"),
        new NamedColor("Lapis", "#2732C2"),
        new NamedColor("Spruce", "#2C3E4C"),
        new NamedColor("Stone", "#59788D"),
        new NamedColor("Aegean", "#1E456E"),
        new NamedColor("Berry", "#241570"),
        new NamedColor("Denim", "#151E3D"),
        new NamedColor("Admiral", "#061094"),
        new NamedColor("Sapphire", "#52B2C0"),
        new NamedColor("Arctic", "#82EDFD"),
    };

    /**
     * Page 6; "Lime" appears twice here with two different values, and the first one is the tab
     * tint.
     */
    public static final NamedColor[] greenShades = new NamedColor[] {
        new NamedColor("Lime", "#00FF00"),
        new NamedColor("Green", "#3BB143"),
        new NamedColor("ChartReuse", "#B0FC38"),
        new NamedColor("Juniper", "#3A5311"),
        new NamedColor("Sage", "#728C69"),
        new NamedColor("Lime", "#AEF35A"),
        new NamedColor("Fern", "#5CBC63"),
        new NamedColor("Olive", "#98BF64"),
        new NamedColor("Emerald", "#028910"),
        new NamedColor("Pear", "#74B62E"),
        new NamedColor("Moss", "#466D1E"),
        new NamedColor("Shamrock", "#03AC13"),
        new NamedColor("Seafoam", "#3CEC97"),
        new NamedColor("Pine", "#234F1E"),
        new NamedColor("Parakeet", "#03C04A"),
        new NamedColor("Mint", "#98EDC3"),
        new NamedColor("Seaweed", "#354A21"),
        new NamedColor("Pistachio", "#B2D3C2"),
        new NamedColor("Basil", "#32612D"),
        new NamedColor("Crocodile", "#607D3B"),
        new NamedColor("Sea", "#2E8B57"),
        new NamedColor("Forest", "#228B22"),
    };

    /**
     * Page 8; its tab tint "#7E481C" equals the "Tawny" entry rather than the first entry.
     */
    public static final NamedColor[] brownShades = new NamedColor[] {
        new NamedColor("Brown", "#231709"),
        new NamedColor("Coffee", "#4b371c"),
        new NamedColor("Mocha", "#3c280d"),
        new NamedColor("Peanut", "#795c34"),
        new NamedColor("Carob", "#36260F"),
        new NamedColor("Hickory", "#371D10"),
        new NamedColor("Wood", "#3F301D"),
        new NamedColor("Pecan", "#4A2512"),
        new NamedColor("Walnut", "#432711"),
        new NamedColor("Caramel", "#65350F"),
        new NamedColor("Gingerbread", "#5D2C04"),
        new NamedColor("Syrup", "#472001"),
        new NamedColor("Chocolate", "#2C1503"),
        new NamedColor("Tortilla", "#9A7B4F"),
        new NamedColor("Umber", "#352315"),
        new NamedColor("Tawny", "#7E481C"),
        new NamedColor("Brunette", "#3A1E08"),
        new NamedColor("Cinnamon", "#632A0D"),
        new NamedColor("Penny", "#522915"),
        new NamedColor("Cedar", "#4A3728"),
    };

    /**
     * Page 10; tab tint is Color.BLACK.
     */
    public static final NamedColor[] blackShades = new NamedColor[] {
        new NamedColor("Jet Black", "#000000"),
        new NamedColor("Ebony", "#080401"),
        new NamedColor("Crow", "#0D0906"),
        new NamedColor("Charcoal", "#28231D"),
        new NamedColor("Midnight", "#000004"),
        new NamedColor("Raven", "#040301"),
        new NamedColor("Oil", "#050100"),
        new NamedColor("Grease", "#090806"),
        new NamedColor("Onyx", "#030106"),
        new NamedColor("Pitch", "#020001"),
        new NamedColor("Soot", "#150E06"),
        new NamedColor("Coal", "#0b0a08"),
        new NamedColor("Metal", "#0D0C0A"),
        new NamedColor("Leather", "#0B0704"),
    };

    /**
     * Page 9; tab tint is Color.GRAY rather than an entry of this array.
     */
    public static final NamedColor[] greyShades = new NamedColor[] {
        new NamedColor("Grey", "#6C626D"),
        new NamedColor("Shadow", "#373737"),
        new NamedColor("Graphite", "#584D5A"),
        new NamedColor("Iron", "#322D31"),
        new NamedColor("Pewter", "#6A6880"),
        new NamedColor("Cloud", "#C6C6D0"),
        new NamedColor("Silver", "#ADADC7"),
        new NamedColor("Smoke", "#59515E"),
        new NamedColor("Slate", "#3f3d53"),
        new NamedColor("Anchor", "#42424C"),
        new NamedColor("Ash", "#554C4D"),
        new NamedColor("Porpoise", "#4D4C5C"),
        new NamedColor("Dove", "#7C6E7F"),
        new NamedColor("Fog", "#655965"),
        new NamedColor("Flint", "#7E7D9C"),
        new NamedColor("Charcoal", "#222023"),
        new NamedColor("Pebble", "#333333"),
        new NamedColor("Lead", "#403F4D"),
        new NamedColor("Coin", "#9897A9"),
        new NamedColor("Fossil", "#787276"),
    };

    /**
     * Page 7; its tab tint is the first entry, "Tan", and "Granola" and "Oat" share one value.
     */
    public static final NamedColor[] beigeShades = new NamedColor[] {
        new NamedColor("Tan", "#e6dbad"),
        new NamedColor("Beige", "#ECDD9A"),
        new NamedColor("Macaroon", "#F8E076"),
        new NamedColor("Hazel Wood", "#C9BB8E"),
        new NamedColor("Granola", "#DEC98A"),
        new NamedColor("Oat", "#DEC98A"),
        new NamedColor("Egg Nog", "#FAE29C"),
        new NamedColor("Fawn", "#c7a951"),
        new NamedColor("Sugar Cookie", "#f3ebad"),
        new NamedColor("Sand", "#D7B963"),
        new NamedColor("Sepia", "#E3B778"),
        new NamedColor("Latte", "#E9C17B"),
        new NamedColor("Oyster", "#DCD7A0"),
        new NamedColor("Biscotti", "#e3c565"),
        new NamedColor("Parmesean", "#FDE992"),
        new NamedColor("Hazelnut", "#BDA55D"),
        new NamedColor("Sand Castle", "#DAC27C"),
        new NamedColor("Butter Milk", "#FDEFB2"),
        new NamedColor("Sand Dollar", "#ECE8B9"),
        new NamedColor("Short bread", "#FBE790"),
    };

    /**
     * One SwatchAdapter per group. An index here is both the pager page and the tab position, so
     * ShadeAdapter's tint and highlight rely on the two orders matching.
     */
    SwatchAdapter[] colorSelectors;
    /**
     * Kept so ShadeAdapter can load drawables while binding.
     */
    Context context;
    RecyclerView shadesList;
    ViewPager pager;
    PalettePagerAdapter pagerAdapter;
    /**
     * Color of the current choice; any alpha byte it carries is ignored, because getSelectedColor
     * replaces it with the alpha field.
     */
    int selectedColor;
    /**
     * May stay null, in which case onSelectionChanged reports nothing.
     */
    ColorSelector.ColorChangeListener callback;
    public ShadesGroupColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which the findViewById calls below depend on.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds2.shadesGroupColorSelector, this, true);
        // The third argument becomes the group's groupColor, used to tint its tab. Some groups
        // pass a fixed color and others the first entry of their array.
        SwatchAdapter redSwatch = new SwatchAdapter(this, redShades, Color.RED);
        SwatchAdapter pinkSwatch = new SwatchAdapter(this, pinkShades, Color.parseColor("#FFC0CB"));
        SwatchAdapter orangeSwatch = new SwatchAdapter(this, orangeShades, Color.parseColor("#FFA500"));
        SwatchAdapter yellowSwatch = new SwatchAdapter(this, yellowShades, Color.YELLOW);
        SwatchAdapter beigeSwatch = new SwatchAdapter(this, beigeShades, beigeShades[0].color);
        SwatchAdapter greenSwatch = new SwatchAdapter(this, greenShades, greenShades[0].color);
        SwatchAdapter blueSwatch = new SwatchAdapter(this, blueShades, blueShades[0].color);
        SwatchAdapter purpleSwatch = new SwatchAdapter(this, purpleShades, Color.parseColor("#710193"));
        SwatchAdapter blackSwatch = new SwatchAdapter(this, blackShades, Color.BLACK);
        SwatchAdapter brownSwatch = new SwatchAdapter(this, brownShades, Color.parseColor("#7E481C"));
        SwatchAdapter greySwatch = new SwatchAdapter(this, greyShades, Color.GRAY);
        SwatchAdapter whiteSwatch = new SwatchAdapter(this, whiteShades, Color.WHITE);
        // Pages of the pager, in the order the group tabs are shown
        colorSelectors = new SwatchAdapter[] {
            redSwatch,
            pinkSwatch,
            orangeSwatch,
            yellowSwatch,
            blueSwatch,
            purpleSwatch,
            greenSwatch,
            beigeSwatch,
            brownSwatch,
            greySwatch,
            blackSwatch,
            whiteSwatch,
        };
        pager = findViewById(ViewIds.shadesPager);
        // The page order is taken straight from colorSelectors.
        pagerAdapter = new PalettePagerAdapter(context, colorSelectors, this);
        pager.setAdapter(pagerAdapter);

        shadesList = findViewById(ViewIds.shadeGroupList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the group tabs out side by side in one row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        shadesList.setLayoutManager(layoutManager);
        // Captured by the page listener below; as an inner class it reads currentPage and
        // colorSelectors from this view on each bind.
        ShadeAdapter shadesAdapter = new ShadeAdapter();
        shadesList.setAdapter(shadesAdapter);
        // Of the three callbacks, only onPageSelected updates state. The other two are left empty.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlight the group tab of the page now shown
                currentPage = position;
                // A full rebind is used because both the previously highlighted tab and the new
                // one must redraw.
                shadesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Defaults to 0, the first tab, which matches a ViewPager's starting page before any
     * onPageSelected call.
     */
    int currentPage;
    @Override
    public void onItemSelected(SwatchAdapter sender, NamedColor color) {
        selectedColor = color.color;
        onSelectionChanged();
        // The sender keeps its own selection while every other group gets -1. Example: picking
        // "Coral" on the pink page leaves pink marked and clears the other eleven groups.
        for (SwatchAdapter colorSelector : colorSelectors) {
            if (colorSelector != sender) {
                colorSelector.setSelectedIndex(-1);
            }
        }
    }

    /**
     * Nothing happens when no callback is set; otherwise the color goes out with the current alpha
     * through getSelectedColor.
     */
    @Override
    public void onSelectionChanged() {
        if (callback != null) {
            callback.onColorPreviewed(getSelectedColor());
        }
    }

    /**
     * Starts fully opaque, and only setSelectedColor changes it. It persists across later swatch
     * picks, so after setSelectedColor(0x80FF0000) any shade picked is reported with alpha 0x80.
     */
    int alpha = 255;

    public int getSelectedColor() {
        // Replaces the top byte of selectedColor. Example: selectedColor 0xFFFF0000 with alpha 128
        // gives 0x80FF0000.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(selectedColor, alpha);
    }

    public void setAlphaEnabled(boolean enabled) {

    }

    /**
     * Replaces any earlier callback; passing null stops the reports.
     */
    public void setCallback(ColorSelector.ColorChangeListener callback) {
        this.callback = callback;
    }

    public void setColorsPreferenceStore(ColorPreferenceStore store) {

    }

    @Override
    public void setSelectedColor(int color) {
        // The alpha byte is kept apart, and the value from ColorUtils.toOpaque is what both
        // selectedColor and the swatch search use. Example: 0x80FF0000 gives alpha 128.
        int baseColor = ColorUtils.toOpaque(color);
        alpha = Color.alpha(color);
        selectedColor = baseColor;
        // Every group receives whatever index its findSwatchIndex returns. Unlike onItemSelected,
        // this method does not call onSelectionChanged itself, so setting a color here is not
        // reported back through the callback.
        for (SwatchAdapter colorSelector : colorSelectors) {
            colorSelector.setSelectedIndex(colorSelector.findSwatchIndex(baseColor));
        }
    }

    /**
     * An inner, non-static class, so it reads the enclosing view's context, pager, currentPage and
     * colorSelectors. It draws one tab per group.
     */
    public class ShadeAdapter extends RecyclerView.Adapter<ShadeAdapter.ShadeViewHolder> {
        public ShadeAdapter() {
        }

        @Override
        public ShadeAdapter.ShadeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.shadeGroupItem, parent, false);
            return new ShadeAdapter.ShadeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ShadeAdapter.ShadeViewHolder holder, int position) {
            // A fresh square drawable is loaded on every bind to serve as the highlight
            // background.
            Drawable selectedBackground = context.getResources().getDrawable(DimenIds.swatchSquare);
            // The eight-digit string is read as AARRGGBB, and MULTIPLY tints the square with it.
            selectedBackground.setColorFilter(Color.parseColor("#5533B5E5"), PorterDuff.Mode.MULTIPLY);
            // Only the tab for the page on screen gets the highlight; every other tab is set
            // transparent, which also clears recycled rows.
            if (currentPage == position) {
                holder.root.setBackground(selectedBackground);
            } else {
                holder.root.setBackgroundColor(0);
            }
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time picks the page and the scroll is smooth.
                    // If the page changes, onPageSelected then moves the highlight.
                    pager.setCurrentItem(position, true);
                }
            });
            // A second drawable is loaded so the swatch tint does not share the highlight's
            // filter. It is multiplied by that group's groupColor.
            Drawable background = context.getResources().getDrawable(DimenIds.swatchSquare);
            background.setColorFilter(colorSelectors[position].groupColor, PorterDuff.Mode.MULTIPLY);
            holder.swatch.setImageDrawable(background);
        }

        @Override
        public int getItemCount() {
            // One tab per entry of colorSelectors, the same count as the pager's pages.
            return colorSelectors.length;
        }

        /**
         * Caches the row view, which carries the highlight and click handler, and its ImageView
         * that shows the group tint.
         */
        class ShadeViewHolder extends RecyclerView.ViewHolder {
            final ImageView swatch;
            final View root;
            ShadeViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                swatch = itemView.findViewById(ViewIds.shadeGroupSwatch);
            }
        }
    }



}
