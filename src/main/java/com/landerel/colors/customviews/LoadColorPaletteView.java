/*
 * Builds a palette-loading panel whose contents are created each time it is attached to a window.
 * The layout and view ids come from paletteConfig, and the saved palettes come from
 * preferenceStore and fill a vertical RecyclerView. An optional camera button launches an intent
 * that paletteConfig supplies. Choosing a palette passes its colorValues to the listener's
 * onColorsChanged and dismisses dialog. Removing a palette asks for confirmation, reports it
 * through onPaletteSelected and then drops it from the adapter. paletteConfig and preferenceStore
 * must be assigned before the view is attached, and dialog before a palette is chosen.
 */
package com.landerel.colors.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.ErrorLogger;
import app.resources.StringIds2;
import app.common.colors.storage.ColorPreferenceStore;
import app.changelog.style.StyleEntry;

import java.util.List;

public class LoadColorPaletteView extends LinearLayout {
    public View cameraButton;

    /**
     * Declares no methods; an anonymous instance is handed to registerPaletteCallback each time
     * the camera button is pressed.
     */
    public interface CameraIntentHandler {

    }

    /**
     * Receives palette events from the list: onColorsChanged gets the chosen palette's raw color
     * values, and onPaletteSelected is called with a palette just before it is removed, once the
     * user confirms.
     */
    public interface ColorSelectionListener {
        void onPaletteSelected(StyleEntry styleEntry);

        void onColorsChanged(int[] rawRGBAData);
    }

    public RecyclerView paletteRecyclerView;
    /**
     * Supplies the layout, the view ids, the argument for getPalettes and the camera intent; it is
     * read on every attach, so it must be set before then.
     */
    PaletteLoadHost paletteConfig;
    ColorPreferenceStore preferenceStore;
    /**
     * Both are filled from the intent's "cameraFileName" and "cameraFolder" extras each time the
     * camera button is pressed, before the intent is launched.
     */
    String cameraFileName, cameraFolder;

    ColorSelectionListener listener;
    AlertDialog dialog;
    PaletteListAdapter adapter;

    public LoadColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addOnAttachStateChangeListener(
                new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Any exception while building the panel is printed and logged rather than
                        // thrown, so a missing resource or an unset paletteConfig leaves the panel
                        // partly or wholly empty instead of failing the attach.
                        try {
                            // attachToRoot is true, so the inflated children become children of
                            // this view and the findViewById calls below can reach them. Those
                            // of an earlier attach go first, so the list is built afresh.
                            removeAllViews();
                            inflater.inflate(paletteConfig.getButtonRes(),
                                    LoadColorPaletteView.this, true);
                            paletteRecyclerView = v.findViewById(paletteConfig.getMessageRes());
                            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            // Palettes are read from the store on each attach, so palettes saved
                            // in the meantime appear the next time the panel is attached.
                            final List<StyleEntry> styles = preferenceStore.getPalettes(paletteConfig.getPalette());
                            adapter = new PaletteListAdapter(new PaletteListAdapter.PaletteItemListener() {
                                @Override
                                public void onPaletteRemove(final StyleEntry style) {
                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage(StringIds2.confirmMessage);
                                        builder.setPositiveButton(StringIds2.deleteConfirmButton, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The listener is told before the adapter drops the
                                                // entry, so it still receives the palette being
                                                // deleted; with no listener the palette is only
                                                // removed from the list.
                                                if (listener != null) {
                                                    listener.onPaletteSelected(style);
                                                }
                                                adapter.removePalette(style);
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                        // A null listener on the cancel button just closes the
                                        // dialog and leaves the palette in place.
                                        builder.setNegativeButton(StringIds2.deleteCancelButton, null);
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } catch (Exception e) {
                                        ErrorLogger.logError(e);
                                    }
                                }

                                @Override
                                public void onPaletteSelect(StyleEntry style) {
                                    if (listener != null) {
                                        listener.onColorsChanged(style.colorValues);
                                    }
                                    dialog.dismiss();
                                }
                            }, styles);
                            paletteRecyclerView.setLayoutManager(layoutManager);
                            paletteRecyclerView.setAdapter(adapter);

                            // The camera button is optional: when the inflated layout has no view
                            // with this id, no click handler is set and the rest of the panel
                            // works without it.
                            cameraButton = findViewById(paletteConfig.getTitleRes());
                            if (cameraButton != null) {
                                cameraButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                            Intent intent = paletteConfig.createIntent();
                                            // A null intent stops here with a short toast, before
                                            // the camera fields change or anything is launched.
                                            if (intent == null) {
                                                Toast.makeText(context, "Unable to load picture", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            cameraFileName = intent.getStringExtra("cameraFileName");
                                            cameraFolder = intent.getStringExtra("cameraFolder");
                                            // registerPaletteCallback returns the object whose
                                            // launch starts the intent; a new handler is
                                            // registered on every press.
                                            paletteConfig
                                                    .registerPaletteCallback(new CameraIntentHandler() {

                                                    })
                                                    .launch(intent);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorLogger.logError(e);
                        }

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                }
        );

    }
}
