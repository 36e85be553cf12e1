/*
 * Builds and serves the sticker pack catalogue: a fixed set of packs bundled as assets, plus one
 * pack for each user folder under the app's files directory. refresh rebuilds the inherited
 * stickerPacks list and the packCount counter while holding the class lock. getLocalStickers calls
 * refresh when that list is null or empty, then turns each flagged item into a StickerPack with
 * its sticker files. getDisplayName maps a category source id to a label from a map that
 * getInstance fills once, so getInstance has to run before any name lookup.
 */
package com.cu.stickers;

import android.content.Context;
import android.text.TextUtils;

import app.sticker.BaseStickerPackRepository;
import app.sticker.PackRemovalCallback;
import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetSource;
import app.sticker.validate.Sticker;
import app.sticker.validate.StickerPack;
import app.util.AndroidUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerCatalog extends BaseStickerPackRepository implements StickerSetSource {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    static StickerSetSource instance;

    /**
     * Maps the category source ids given to the builders in refresh to labels; stays null until
     * the first getInstance call.
     */
    static Map<String, String> categoryNames;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private StickerCatalog() {}

    /**
     * A synchronized static method locks StickerCatalog.class, the same lock that refresh and
     * getLocalStickers take, so first creation can't overlap a rebuild.
     */
    public static synchronized StickerSetSource getInstance() {
        // The label map is filled only together with the first creation, so it is never rebuilt
        // later.
        if (instance == null) {
            instance = new StickerCatalog();
            categoryNames = new HashMap<>();
            categoryNames.put("emo", "Emojis");
            categoryNames.put("nature", "Nature");
            categoryNames.put("animal", "Animals and Birds");
            categoryNames.put("mode", "More");
            categoryNames.put("game", "Games");
            categoryNames.put("alph", "Letters and Numbers");
            categoryNames.put("msgs", "Greetings and Texts");
        }

        return instance;
    }

    @Override
    public List<StickerPack> getLocalStickers(Context context, PackRemovalCallback removalCallback) {
        // This check runs outside the lock; refresh takes the lock itself.
        if (stickerPacks == null || stickerPacks.isEmpty()) {
            refresh(context, removalCallback);
        }

        // Holding the class lock while reading means the loop never sees a list that refresh is
        // still filling.
        synchronized (StickerCatalog.class) {

            List<StickerPack> packs = new ArrayList<>();


            for (StickerSetItem sticker : stickerPacks) {

                // Every pack that refresh builds sets this flag to true, so with that list no item
                // is skipped here.
                if (!sticker.shouldShowAddToWhatsapp) {
                    continue;
                }

                // Reads the sticker file entries for this pack through the inherited helper.
                List<Sticker> stickers = getStickerFileInfos(sticker, context);
                // A set creator name wins and gets a suffix; otherwise type 1, which only user
                // folder packs get, picks the user label, and all other packs get the default
                // label. For example, a user folder with no creator name gets the user label,
                // while Chess gets the default one.
                String creator = !TextUtils.isEmpty(sticker.creatorName) ? sticker.creatorName + " (Paintastic Artist @Stickerastic)" :
                        (sticker.type == 1 ? "Paintastic User" : "Paintastic @Stickerastic");

                // The tray image is always named "tray.webp", even for packs whose icon is another
                // file, and the int version becomes a string, so 1 becomes "1".
                StickerPack thisPack = new StickerPack(sticker.stickerSetId, sticker.packName, creator, "tray.webp",
                        "support@publisher.example", "", "", "", String.valueOf(sticker.version), false);
                thisPack.setStickers(stickers);
                // Every pack carries the same store listing link.
                thisPack.setPlayStoreUrl("https://play.google.com/store/apps/details?id=com.cu.stickers");

                packs.add(thisPack);
            }

            return packs;
        }
    }

    @Override
    public String getDisplayName(String sourceId) {
        // HashMap.get returns null for an id that is not in the map.
        return categoryNames.get(sourceId);
    }


    @Override
    public void refresh(Context context, PackRemovalCallback removalCallback) {

        // The whole rebuild runs under the class lock, so readers in getLocalStickers wait until
        // the new list is complete.
        synchronized (StickerCatalog.class) {
            // A fresh list replaces the old one instead of clearing it; packCount restarts at 0
            // and afterwards counts only user folder packs.
            stickerPacks = new ArrayList<>();
            packCount = 0;

            // Each bundled pack follows the same pattern: a unique "asset_" id, a display name, a
            // category source id that is a key of categoryNames, its asset folder, the square item
            // layout, the shared column count resource, the flag read by getLocalStickers, an icon
            // inside that folder and version 1.
            StickerSetItem.StickerSetItemBuilder smileysBuilder = new StickerSetItem.StickerSetItemBuilder("asset_smileys");
            smileysBuilder.withPackName("Smileys");
            // "emo" groups this pack and the next two under the Emojis label.
            smileysBuilder.withSourceId("emo");
            smileysBuilder.withAssetDirectory("stickers/smileys");
            smileysBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            smileysBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            smileysBuilder.withShouldShowAddToWhatsapp(true);
            // The icon is a named file inside the pack's asset folder; many packs use their
            // "tray.webp" instead.
            smileysBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/smileys", "sticker_happy_spects.webp"));
            smileysBuilder.withVersion(1);

            StickerSetItem smileys = smileysBuilder.build();

            StickerSetItem.StickerSetItemBuilder squareEmojisBuilder = new StickerSetItem.StickerSetItemBuilder("asset_squareemojis");
            squareEmojisBuilder.withPackName("Square Emojis");
            squareEmojisBuilder.withSourceId("emo");
            squareEmojisBuilder.withAssetDirectory("stickers/squareemojis");
            squareEmojisBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            squareEmojisBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            squareEmojisBuilder.withShouldShowAddToWhatsapp(true);
            squareEmojisBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/squareemojis", "tray.webp"));
            squareEmojisBuilder.withVersion(1);

            StickerSetItem squareEmojis = squareEmojisBuilder.build();

            StickerSetItem.StickerSetItemBuilder flowerEmojisBuilder = new StickerSetItem.StickerSetItemBuilder("asset_floweremojis");
            flowerEmojisBuilder.withPackName("Flower Emojis");
            flowerEmojisBuilder.withSourceId("emo");
            flowerEmojisBuilder.withAssetDirectory("stickers/floweremojis");
            flowerEmojisBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            flowerEmojisBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            flowerEmojisBuilder.withShouldShowAddToWhatsapp(true);
            flowerEmojisBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/floweremojis", "tray.webp"));
            flowerEmojisBuilder.withVersion(1);

            StickerSetItem floweremojis = flowerEmojisBuilder.build();

            StickerSetItem.StickerSetItemBuilder greetingsBuilder = new StickerSetItem.StickerSetItemBuilder("asset_greetings");
            greetingsBuilder.withPackName("Greetings");
            // "msgs" puts Greetings and Just Hearts under the greetings label.
            greetingsBuilder.withSourceId("msgs");
            greetingsBuilder.withAssetDirectory("stickers/greetings");
            greetingsBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            greetingsBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            greetingsBuilder.withShouldShowAddToWhatsapp(true);
            greetingsBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/greetings", "sticker_12_blessyou.webp"));
            greetingsBuilder.withVersion(1);

            StickerSetItem greetings = greetingsBuilder.build();

            StickerSetItem.StickerSetItemBuilder heartsBuilder = new StickerSetItem.StickerSetItemBuilder("asset_hearts");
            heartsBuilder.withPackName("Just Hearts");
            heartsBuilder.withSourceId("msgs");
            heartsBuilder.withAssetDirectory("stickers/hearts");
            heartsBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            heartsBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            heartsBuilder.withShouldShowAddToWhatsapp(true);
            heartsBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/hearts", "sticker.webp"));
            heartsBuilder.withVersion(1);

            StickerSetItem hearts = heartsBuilder.build();

            StickerSetItem.StickerSetItemBuilder natureItemBuilder = new StickerSetItem.StickerSetItemBuilder("asset_nature");
            natureItemBuilder.withPackName("Nature");
            // Nature and Pixel Flowers share the "nature" category.
            natureItemBuilder.withSourceId("nature");
            natureItemBuilder.withAssetDirectory("stickers/nature");
            natureItemBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            natureItemBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            natureItemBuilder.withShouldShowAddToWhatsapp(true);
            natureItemBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/nature", "sticker_22_flower.webp"));
            natureItemBuilder.withVersion(1);

            StickerSetItem nature = natureItemBuilder.build();

            StickerSetItem.StickerSetItemBuilder pixelFlowersBuilder = new StickerSetItem.StickerSetItemBuilder("asset_pixelflowers");
            pixelFlowersBuilder.withPackName("Pixel Flowers");
            pixelFlowersBuilder.withSourceId("nature");
            pixelFlowersBuilder.withAssetDirectory("stickers/pixelflowers");
            pixelFlowersBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            pixelFlowersBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            pixelFlowersBuilder.withShouldShowAddToWhatsapp(true);
            pixelFlowersBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/pixelflowers", "sticker_1621268287042.webp"));
            pixelFlowersBuilder.withVersion(1);

            StickerSetItem pixelFlowers = pixelFlowersBuilder.build();

            StickerSetItem.StickerSetItemBuilder animalsBuilder = new StickerSetItem.StickerSetItemBuilder("asset_animals");
            animalsBuilder.withPackName("Animal Faces");
            // "animal" also holds Dinosaurs, Butterflies and Animals Abstract Art.
            animalsBuilder.withSourceId("animal");
            animalsBuilder.withAssetDirectory("stickers/animals");
            animalsBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            animalsBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            animalsBuilder.withShouldShowAddToWhatsapp(true);
            // The disclaimer text goes into the item; getLocalStickers does not read it.
            animalsBuilder.withDisclaimerText("Stickers created by developer on Paintastic, inspired from similar clipart images available on web");
            animalsBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/animals", "sticker_05lion.webp"));
            animalsBuilder.withVersion(1);

            StickerSetItem animals = animalsBuilder.build();

            StickerSetItem.StickerSetItemBuilder robotsBuilder = new StickerSetItem.StickerSetItemBuilder("asset_robots");
            // Robots is the only pack given "mode", which categoryNames labels "More".
            robotsBuilder.withSourceId("mode");
            robotsBuilder.withPackName("Robots");
            robotsBuilder.withAssetDirectory("stickers/robots");
            robotsBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            robotsBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            robotsBuilder.withShouldShowAddToWhatsapp(true);
            // With a creator name set, getLocalStickers builds the creator label from that name
            // instead of the default label.
            robotsBuilder.withCreatorName("Dana Whitfield");
            robotsBuilder.withDisclaimerText("Stickers created by Dana Whitfield on Paintastic");
            robotsBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/robots", "tray.webp"));
            robotsBuilder.withVersion(1);


            StickerSetItem robots = robotsBuilder.build();

            StickerSetItem.StickerSetItemBuilder dinosaursBuilder = new StickerSetItem.StickerSetItemBuilder("asset_dinosaurs");
            // Dinosaurs is built after Robots but is added with the other animal packs.
            dinosaursBuilder.withSourceId("animal");
            dinosaursBuilder.withPackName("Dinosaurs");
            dinosaursBuilder.withAssetDirectory("stickers/dinosaurs");
            dinosaursBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            dinosaursBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            dinosaursBuilder.withShouldShowAddToWhatsapp(true);
            dinosaursBuilder.withCreatorName("Dana Whitfield");
            dinosaursBuilder.withDisclaimerText("Stickers created by Dana Whitfield on Paintastic");
            dinosaursBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/dinosaurs", "tray.webp"));
            dinosaursBuilder.withVersion(1);


            StickerSetItem dinosaurs = dinosaursBuilder.build();

            StickerSetItem.StickerSetItemBuilder butterflyBuilder = new StickerSetItem.StickerSetItemBuilder("asset_butterfly");
            butterflyBuilder.withSourceId("animal");
            butterflyBuilder.withPackName("Butterflies");
            butterflyBuilder.withAssetDirectory("stickers/butterfly");
            butterflyBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            butterflyBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            butterflyBuilder.withShouldShowAddToWhatsapp(true);
            butterflyBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/butterfly", "tray.webp"));
            butterflyBuilder.withVersion(1);

            StickerSetItem butterflies = butterflyBuilder.build();

            StickerSetItem.StickerSetItemBuilder abstractAnimalArt = new StickerSetItem.StickerSetItemBuilder("asset_abstractanimalart");
            abstractAnimalArt.withSourceId("animal");
            abstractAnimalArt.withPackName("Animals Abstract Art");
            abstractAnimalArt.withAssetDirectory("stickers/abstractanimalart");
            abstractAnimalArt.withStickerItemLayout(R.layout.item_sticker_square);
            abstractAnimalArt.withNumColumnsResId(R.integer.stickersmileys_columns);
            abstractAnimalArt.withShouldShowAddToWhatsapp(true);
            // This pack also gets a creator name and a matching disclaimer.
            abstractAnimalArt.withCreatorName("Omar Lindqvist");
            abstractAnimalArt.withDisclaimerText("Stickers created by Omar Lindqvist on Paintastic");
            abstractAnimalArt.withPackIconUri(AndroidUtils.getAssetUri("stickers/abstractanimalart", "tray.webp"));
            abstractAnimalArt.withVersion(1);

            StickerSetItem abstractAnimals = abstractAnimalArt.build();

            StickerSetItem.StickerSetItemBuilder jeweledAlphabetsBuilder = new StickerSetItem.StickerSetItemBuilder("asset_jeweledalphabets");
            jeweledAlphabetsBuilder.withSourceId("alph");
            jeweledAlphabetsBuilder.withPackName("Jeweled Alphabets");
            jeweledAlphabetsBuilder.withAssetDirectory("stickers/jeweledalphabets");
            jeweledAlphabetsBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            jeweledAlphabetsBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            jeweledAlphabetsBuilder.withShouldShowAddToWhatsapp(true);
            // Search is turned on for the Jeweled, Block and Greek alphabet packs but not for
            // Numbers.
            jeweledAlphabetsBuilder.withShouldShowSearch(true);
            jeweledAlphabetsBuilder.withCreatorName("Priya Castellano");
            jeweledAlphabetsBuilder.withDisclaimerText("Stickers created by Priya Castellano on Paintastic");
            jeweledAlphabetsBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/jeweledalphabets", "A.webp"));
            jeweledAlphabetsBuilder.withVersion(1);

            StickerSetItem jeweledAlphabets = jeweledAlphabetsBuilder.build();

            StickerSetItem.StickerSetItemBuilder blockAlphabetsBuilder = new StickerSetItem.StickerSetItemBuilder("asset_blockalphabets");
            blockAlphabetsBuilder.withSourceId("alph");
            blockAlphabetsBuilder.withPackName("Block Alphabets");
            blockAlphabetsBuilder.withAssetDirectory("stickers/blockalphabets");
            blockAlphabetsBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            blockAlphabetsBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            blockAlphabetsBuilder.withShouldShowAddToWhatsapp(true);
            blockAlphabetsBuilder.withShouldShowSearch(true);
            // Block Alphabets has no creator name, so getLocalStickers gives it the default label.
            blockAlphabetsBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/blockalphabets", "A.webp"));
            blockAlphabetsBuilder.withVersion(1);

            StickerSetItem blockAlphabets = blockAlphabetsBuilder.build();

            StickerSetItem.StickerSetItemBuilder numbersBuilder = new StickerSetItem.StickerSetItemBuilder("asset_numbers");
            numbersBuilder.withSourceId("alph");
            numbersBuilder.withPackName("Numbers");
            numbersBuilder.withAssetDirectory("stickers/numbers");
            numbersBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            numbersBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            numbersBuilder.withShouldShowAddToWhatsapp(true);
            numbersBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/numbers", "tray.webp"));
            numbersBuilder.withVersion(1);

            StickerSetItem numbers = numbersBuilder.build();

            StickerSetItem.StickerSetItemBuilder greekAlphabetsBuilder = new StickerSetItem.StickerSetItemBuilder("asset_greekalphabets");
            greekAlphabetsBuilder.withSourceId("alph");
            greekAlphabetsBuilder.withPackName("Greek Alphabets");
            greekAlphabetsBuilder.withAssetDirectory("stickers/greekalphabets");
            greekAlphabetsBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            greekAlphabetsBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            greekAlphabetsBuilder.withShouldShowAddToWhatsapp(true);
            greekAlphabetsBuilder.withShouldShowSearch(true);
            greekAlphabetsBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/greekalphabets", "a_alpha.webp"));
            greekAlphabetsBuilder.withVersion(1);

            StickerSetItem greekAlphabets = greekAlphabetsBuilder.build();


            StickerSetItem.StickerSetItemBuilder ludoItemBuilder = new StickerSetItem.StickerSetItemBuilder("asset_ludo");
            // "game" groups Ludo, Chess and both playing card packs.
            ludoItemBuilder.withSourceId("game");
            ludoItemBuilder.withPackName("Ludo");
            ludoItemBuilder.withAssetDirectory("stickers/ludo");
            ludoItemBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            ludoItemBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            ludoItemBuilder.withShouldShowAddToWhatsapp(true);
            ludoItemBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/ludo", "tray.webp"));
            ludoItemBuilder.withVersion(1);

            StickerSetItem ludo = ludoItemBuilder.build();

            StickerSetItem.StickerSetItemBuilder playingCardsRedBuilder = new StickerSetItem.StickerSetItemBuilder("asset_playingcardsred");
            playingCardsRedBuilder.withSourceId("game");
            playingCardsRedBuilder.withPackName("Playing cards (Red)");
            playingCardsRedBuilder.withAssetDirectory("stickers/playingcardsred");
            playingCardsRedBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            playingCardsRedBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            playingCardsRedBuilder.withShouldShowAddToWhatsapp(true);
            playingCardsRedBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/playingcardsred", "tray.webp"));
            playingCardsRedBuilder.withVersion(1);

            StickerSetItem playingCardsRed = playingCardsRedBuilder.build();

            StickerSetItem.StickerSetItemBuilder playingCardsBlackBuilder = new StickerSetItem.StickerSetItemBuilder("asset_playingcardsblack");
            playingCardsBlackBuilder.withSourceId("game");
            playingCardsBlackBuilder.withPackName("Playing cards (Black)");
            playingCardsBlackBuilder.withAssetDirectory("stickers/playingcardsblack");
            playingCardsBlackBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            playingCardsBlackBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            playingCardsBlackBuilder.withShouldShowAddToWhatsapp(true);
            playingCardsBlackBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/playingcardsblack", "tray.webp"));
            playingCardsBlackBuilder.withVersion(1);

            StickerSetItem playingCardsBlack = playingCardsBlackBuilder.build();

            StickerSetItem.StickerSetItemBuilder chessBuilder = new StickerSetItem.StickerSetItemBuilder("asset_chess");
            chessBuilder.withSourceId("game");
            chessBuilder.withPackName("Chess");
            chessBuilder.withAssetDirectory("stickers/chess");
            chessBuilder.withStickerItemLayout(R.layout.item_sticker_square);
            chessBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
            chessBuilder.withShouldShowAddToWhatsapp(true);
            chessBuilder.withPackIconUri(AndroidUtils.getAssetUri("stickers/chess", "tray.webp"));
            chessBuilder.withVersion(1);

            StickerSetItem chess = chessBuilder.build();


            // The order of the adds, not the order of the builds, sets the list order.
            // StickerSectionAdapter orders categories by first appearance, so this list would give
            // emo, msgs, nature, animal, alph, game, mode.
            stickerPacks.add(smileys);
            stickerPacks.add(squareEmojis);
            stickerPacks.add(floweremojis);

            stickerPacks.add(greetings);
            stickerPacks.add(hearts);
            stickerPacks.add(nature);
            stickerPacks.add(pixelFlowers);

            stickerPacks.add(animals);
            stickerPacks.add(butterflies);
            stickerPacks.add(abstractAnimals);
            stickerPacks.add(dinosaurs);

            stickerPacks.add(jeweledAlphabets);
            stickerPacks.add(blockAlphabets);
            stickerPacks.add(numbers);
            stickerPacks.add(greekAlphabets);


            // Chess is added before the playing card packs, even though it is built after them.
            stickerPacks.add(ludo);
            stickerPacks.add(chess);
            stickerPacks.add(playingCardsRed);
            stickerPacks.add(playingCardsBlack);

            // Robots is the last bundled pack; user folder packs, if any, follow it.
            stickerPacks.add(robots);

            // User-created sticker sets, one folder each under the app's files directory
            File file = new File(context.getFilesDir(), "stickers");
            // Without this folder the list holds only the bundled packs and packCount stays 0.
            if (file.exists()) {
                // Only subdirectories count as sticker sets; plain files at this level are
                // ignored. listFiles returns null on an I/O error, which is why the next check is
                // needed.
                File[] stickerSets = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isDirectory();
                    }
                });

                if (stickerSets != null) {
                    // File.listFiles guarantees no order, so the order of user packs, and
                    // therefore their list order, can vary.
                    for (File folder : stickerSets) {


                        // Accepts names ending in "webp" (no dot needed) that do not start with
                        // "tray": "cat.webp" passes, "tray.webp" and "cat.png" do not.
                        File[] actualStickers = folder.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                return file.getName().endsWith("webp") && !file.getName().startsWith("tray");
                            }
                        });

                        // Defaults used when the folder has no readable title or version file.
                        String title = null;
                        int version = 1;

                        try {
                            File titleFile = new File(folder, "title.txt");
                            if (titleFile.exists()) {
                                try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(titleFile)))) {
                                    // Only the first line is used; an empty file gives null, so
                                    // the pack is named "Custom".
                                    title = in.readLine();
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }


                        try {
                            File versionFile = new File(folder, "version.txt");
                            if (versionFile.exists()) {
                                try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(versionFile)))) {
                                    // parseInt takes the whole first line: "3" gives 3, while "3 "
                                    // or an empty file throws NumberFormatException, which is
                                    // caught here, and version stays 1.
                                    version = Integer.parseInt(in.readLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        // A folder with no qualifying sticker files produces no pack and is not
                        // counted.
                        if (actualStickers != null && actualStickers.length > 0) {
                            // The folder name is the pack id, and type 1 marks a user pack, which
                            // getLocalStickers uses for the creator label.
                            StickerSetItem.StickerSetItemBuilder customBuilder = new StickerSetItem.StickerSetItemBuilder(folder.getName());
                            customBuilder.withType(1);
                            // No source id is set here, unlike the bundled packs.
                            customBuilder.withPackName(title == null ? "Custom" : title);
                            customBuilder.withNumColumnsResId(R.integer.stickersmileys_columns);
                            customBuilder.withShouldShowAddToWhatsapp(true);
                            customBuilder.withVersion(version);
                            // User packs use the deletable item layout instead of the square one.
                            customBuilder.withStickerItemLayout(R.layout.item_deletable_sticker_square);
                            // A relative path that matches the scanned folder under the files
                            // directory, used instead of an asset directory.
                            customBuilder.withFileDirectory("stickers/" + folder.getName());
                            // The icon is the first accepted sticker file, so it depends on the
                            // order listFiles returns.
                            customBuilder.withPackIconUri(AndroidUtils.getFileUri(folder, actualStickers[0].getName()));


                            stickerPacks.add(customBuilder.build());
                            // Counts only user folder packs that were added.
                            packCount++;

                        }

                    }
                }
            }

        }
    }
}
