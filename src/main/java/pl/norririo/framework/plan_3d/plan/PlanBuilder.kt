/*
 * Builds a ready-to-load PlanGdx 3D plan from the app's providers. The list of model files is the
 * level files followed by four fixed marker models. Each level's zoom and area limits become a
 * camera configuration, and these sit alongside the level, place and sprite settings. The app's
 * providers are wrapped in the library's sprite and data-provider interfaces. Click and camera
 * callbacks are routed back to the constructor listeners, and each build call creates a new
 * PlanGdx and starts its loading before returning it.
 */
package pl.norririo.framework.plan_3d.plan

import android.app.Activity
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector3
import pl.norririo.framework.plan_3d.R
import pl.norririo.framework.plan_3d.libGdx.AndroidImageDownloadHelper
import pl.norririo.framework.plan_3d.libGdx.CacheController
import pl.norririo.framework.plan_3d.model.PlanColor
import pl.norririo.framework.plan_3d.model.PlanLevel
import pl.norririo.framework.plan_3d.model.PlanSprite
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.model.SpriteCode
import pl.norririo.framework.plan_3d.provider.BaseModelFileProvider
import pl.norririo.framework.plan_3d.provider.PlanProvider
import pl.norririo.framework.plan_3d.provider.SimpleCodeMappingProvider
import pl.norririo.framework.plan_3d.provider.SpritesProvider
import pl.norririo.framework.plan_3d.provider.StoreCodeMapProvider
import pl.norririo.framework.plan_3d.provider.StoresProvider
import pl.norririo.gdx.plan3d.PlanGdx
import pl.norririo.gdx.plan3d.PlanGdxBuilder
import pl.norririo.gdx.plan3d.configuration.LevelControllerConfiguration
import pl.norririo.gdx.plan3d.configuration.LevelsConfiguration
import pl.norririo.gdx.plan3d.configuration.MyCameraControllerConfiguration
import pl.norririo.gdx.plan3d.configuration.PlaceConfiguration
import pl.norririo.gdx.plan3d.configuration.PlanConfiguration
import pl.norririo.gdx.plan3d.configuration.SpriteConfiguration
import pl.norririo.gdx.plan3d.dataprovider.AssetsTextureForSpriteId
import pl.norririo.gdx.plan3d.dataprovider.PlanDataProvider
import pl.norririo.gdx.plan3d.dataprovider.SpritesProvider as PSpritesProvider
import pl.norririo.gdx.plan3d.model.ModelFile
import pl.norririo.gdx.plan3d.model.sprites.Sprite
import pl.norririo.gdx.plan3d.model.sprites.SpriteName
import pl.norririo.gdx.plan3d.modelinstance.Place
import pl.norririo.gdx.plan3d.provider.MixTextureProcider
import pl.norririo.gdx.plan3d.provider.TextureInfo
import pl.norririo.framework.plan_3d.provider.BaseModelProvider

/**
 * The order of models defines the level indices: it is used both for builder.addLevel and for the
 * camera configuration list, so entry i in each refers to the same level, and initLevelIndex is
 * passed as the starting index into that list.
 */
class PlanBuilder(
    private val context: Activity,
    private val storesProvider: StoresProvider,
    private val spritesProvider: SpritesProvider,
    private val planProvider: PlanProvider,
    private val models: List<PlanLevel>,
    private val onStoreClickedListener: (PlanStore) -> Unit,
    private val onSpriteClickedListener: (PlanSprite) -> Unit,
    private val onCameraMoved: () -> Unit,
    private val onLevelChangedListener: (Int) -> Unit,
    private val idCodeMappingProvider: StoreCodeMapProvider = SimpleCodeMappingProvider(),
    private val initLevelIndex: Int = 0,
    private val visibleLevels: Int = 1,
    private val levelHeight: Float = 4f,
    private val navigationPathColor: PlanColor = PlanColor(Color.BLUE.r, Color.BLUE.g, Color.BLUE.b),
    private val planColor: PlanColor = PlanColor(0.088f, 0.088f, 0.088f),
    private val spriteScale: Float,
    private val lightIntensity: Float,
    private val navigationLineThickness: Float
) {

    fun build(): PlanGdx {
        // Each level keeps its own loadAsync flag, while the four marker models appended after the
        // levels are always given true, so they come after every level file in the list.
        val modelFiles = models.map { ModelFile(it.fileName, it.loadAsync) }.toMutableList()
        modelFiles.add(ModelFile("user.g3db", true))
        modelFiles.add(ModelFile("car.g3db", true))
        modelFiles.add(ModelFile("flag_red.g3db", true))
        modelFiles.add(ModelFile("flag_green.g3db", true))

        val modelFileProvider = BaseModelFileProvider().apply { setModelFiles(modelFiles) }

        val builder = PlanGdxBuilder()
        // Levels are registered in the same order as the camera configurations built below, which
        // keeps the two lists aligned by index.
        models.forEach {
            builder.addLevel(it.fileName)
        }

        // Each level's minimum, maximum and default zoom plus its x/y bounds become one camera
        // controller configuration, yielding one entry per PlanLevel.
        val levels = models.map { planLevel ->
            MyCameraControllerConfiguration.Builder()
                .maxZoom(planLevel.levelZoom.maxZoom)
                .minZoom(planLevel.levelZoom.minZoom)
                .defaultZoom(planLevel.levelZoom.defaultZoom)
                .minX(planLevel.levelArea.minX)
                .maxX(planLevel.levelArea.maxX)
                .minY(planLevel.levelArea.minY)
                .maxY(planLevel.levelArea.maxY)
                .build()
        }

        val levelsConfiguration = LevelsConfiguration(levels)
        // Only the RGB of navigationPathColor is used; alpha is fixed at 1, so the path is always
        // drawn fully opaque.
        val levelControllerConfiguration = LevelControllerConfiguration.Builder(levelsConfiguration)
            .currentLevelIndex(initLevelIndex)
            .visibleLevels(visibleLevels)
            .levelHeight(levelHeight)
            .pathColor(Color(navigationPathColor.r, navigationPathColor.g, navigationPathColor.b, 1f))
            .build()

        // The color provider passes null through when planProvider has no color for that floor and
        // shop, and otherwise converts the PlanColor to an opaque Color.
        val planConfiguration = PlanConfiguration(
            PlaceConfiguration(
                0.000005f,
                navigationLineThickness,
                navigationLineThickness
            )
                .setTextureProvider(MixTextureProcider(AndroidImageDownloadHelper(CacheController(context))))
                .setColorProvider { floor, shopId ->
                    planProvider.getShopColor(floor, shopId)?.let { Color(it.r, it.g, it.b, 1f) }
                }
                .setRemovingTexturesProvider(object : PlaceConfiguration.RemovingTexturesProvider {
                    // Both removal checks answer false for every shop id, including null.
                    override fun checkIfShouldRemoveHighlight(shopId: String?): Boolean {
                        return false
                    }

                    override fun checkIfShouldRemoveSelected(shopId: String?): Boolean {
                        return false
                    }
                }),
            SpriteConfiguration(2.6f, spriteScale, false),
            lightIntensity,
        )

        // Adapts the app's SpritesProvider to the library's interface; the type list and code
        // lookups both come only from spritesProvider.
        val planSpritesProvider = object : PSpritesProvider {
            override fun getTypeList(): List<SpriteName> {
                // This keeps the order of spritesProvider.sprites, wrapping each value as a
                // SpriteName.
                return spritesProvider.sprites.map { SpriteName(it.value) }.toMutableList()
            }

            // Returns null when spritesProvider has no sprite for the given code.
            override fun valueOf(type: String): SpriteName? {
                return spritesProvider.getSpriteWithCode(type)?.let { SpriteName(it.value) }
            }

            override fun setStringSprites(sprites: List<String>) {
            }

            override fun addSpriteIfNotExists(sprite: String?) {
            }
        }


        // The callbacks are, in order: place click, tag, text, sprite click, level change and
        // camera movement, each wired to the listeners given to this class.
        val planGdx = PlanGdx(
            { place, scenePosition ->
                val clickedPlace = place as Place
                clickedPlace.setSelected(true)
                // A place matches a store when the codes are equal ignoring case and the levels
                // are equal; for example, code "A12" on level 1 matches a place with id "a12" on
                // level 1. The place is marked selected even when no store matches, and in that
                // case no listener is called.
                storesProvider.stores.firstOrNull { it.code.lowercase() == clickedPlace.stringId.lowercase() && it.level == clickedPlace.mPosition.levelIndex }?.let { shop ->
                    context.runOnUiThread {
                        onStoreClickedListener(shop)
                    }
                }
                // The place handler returns false whether or not a store was found.
                false
            },
            { tag, vec ->
                false
            },
            { text, vector3 ->
                false
            },
            { sprite, vec ->
                sprite as Sprite
                // The clicked sprite's id, type and level index are copied into a PlanSprite
                // before the handler returns.
                val planSprite = object : PlanSprite {
                    override val id: String = sprite.mId
                    override val spriteCode: SpriteCode = SpriteCode(sprite.name.type)
                    override val level: Int = sprite.position.levelIndex
                }
                // runOnUiThread posts the listener call to the Activity's UI thread, and the
                // handler returns false without waiting for it.
                context.runOnUiThread {
                    onSpriteClickedListener(planSprite)
                }
                false
            },
            { newLevel, levelIndex -> onLevelChangedListener(levelIndex) },
            AndroidImageDownloadHelper(CacheController(context)),
            { isRotating, isScalingZoom, dragStarted, dragStopped, isZoomOutScroll ->
                context.runOnUiThread { onCameraMoved() }
            },
            builder.getLevels(),
            BaseModelProvider(modelFileProvider.getModelFiles()),
            AssetsTextureForSpriteId(),
            { idCodeMappingProvider.mapIdToCode(it) },
            planSpritesProvider,
            levelControllerConfiguration,
            Vector3(planColor.r, planColor.g, planColor.b),
            planConfiguration,
        )

        // These labels are set on the PlanGdx fields before startLoading is called below.
        planGdx.YOUR_POSITION = context.getString(R.string.your_position)
        planGdx.YOUR_CAR_POSITION = context.getString(R.string.your_car)

        // Supplies names, colors and textures to the plan, mostly by delegating to planProvider
        // and storesProvider.
        val planDataProvider = object : PlanDataProvider {
            override fun getAvenueName(s: String, level: Int): String {
                return planProvider.getAvenueName(s, level)
            }

            override fun getSquareName(s: String, level: Int): String {
                return planProvider.getSquareName(s, level)
            }

            override fun getShopName(shopId: String, level: Int): String {
                // Uses the same case-insensitive code and level match as the place click handler,
                // and returns an empty string when no store matches.
                return storesProvider.stores.find { it.code.lowercase() == shopId.lowercase() && it.level == level }?.name.orEmpty()
            }

            override fun getYourPositionString(): String {
                return context.getString(R.string.your_position)
            }

            override fun getYourCarPositionString(): String {
                return context.getString(R.string.your_car)
            }

            // All label and shop colors are converted from PlanColor with alpha fixed at 1.
            override fun getLabelColor(namePlace: String): Color {
                val labelColor = planProvider.getLabelColor(namePlace)
                return Color(labelColor.r, labelColor.g, labelColor.b, 1f)
            }

            override fun getPickedFromMapString(): String {
                return context.getString(R.string.picked_from_plan)
            }

            override fun getShopLabelColor(namePlace: String): Color {
                val shopLabelColor = planProvider.getShopLabelColor(namePlace)
                return Color(shopLabelColor.r, shopLabelColor.g, shopLabelColor.b, 1f)
            }

            override fun getShopLabelColorSelected(namePlace: String): Color {
                val shopLabelColorSelected = planProvider.getShopLabelColorSelected(namePlace)
                return Color(shopLabelColorSelected.r, shopLabelColorSelected.g, shopLabelColorSelected.b, 1f)
            }

            // namePlace is ignored, so every shop gets the same selected color.
            override fun getShopColorSelected(namePlace: String?): Color {
                val selectedShopColor = planProvider.getSelectedShopColor()
                return Color(selectedShopColor.r, selectedShopColor.g, selectedShopColor.b, 1f)
            }

            // An icon texture is used only for codes that getIconUrl recognizes; any other code
            // falls back to a text texture showing the shop name for selectedFloor.
            override fun getTextureInfo(code: String, selectedFloor: Int): TextureInfo {
                val iconUrl = getIconUrl(code)
                return if (iconUrl == null) {
                    TextureInfo.createWithText(getShopName(code, selectedFloor))
                } else {
                    TextureInfo.createWithUrl(iconUrl)
                }
            }

            // Same choice as getTextureInfo, but the text fallback uses the label name from
            // planProvider.
            override fun getTextureInfoForLabel(labelId: String): TextureInfo {
                val iconUrl = getIconUrl(labelId)
                return if (iconUrl == null) {
                    TextureInfo.createWithText(getLabelName(labelId))
                } else {
                    TextureInfo.createWithUrl(iconUrl)
                }
            }

            // For example, "label_assets_wc2" becomes "label_assets_wc" and then "assets:wc.png".
            // The prefix itself has no digits, so removing digits first leaves the 13-character
            // cut aligned. Null or unprefixed names return null.
            override fun getIconUrl(namePlace: String?): String? {
                // Digits are removed and the "label_assets_" prefix (13 chars) is cut off
                return if (namePlace?.startsWith("label_assets_") == true) {
                    "assets:${namePlace.replace(Regex("[0-9]+"), "").substring(13)}.png"
                } else null
            }

            override fun getLabelName(namePlace: String): String {
                return planProvider.getLabelName(namePlace)
            }

            override fun getNameForSpriteType(spriteName: SpriteName): String {
                // The string resource id is chosen by the sprite's type and then resolved through
                // the Activity.
                return context.getString(SpritesProvider.getNameResourceForSpriteType(context, spriteName.getType()))
            }

            override fun convertStoreName(shopName: String): String {
                return planProvider.convertStoreName(shopName)
            }

            override fun getFontAssetFile(): String {
                return planProvider.getFontAssetFile()
            }
        }

        // Loading starts only after the labels are set and the data provider is complete, so the
        // instance returned is already loading.
        planGdx.startLoading(planDataProvider)

        return planGdx
    }

}
