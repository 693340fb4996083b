package pl.norririo.treespot.mapServices.routeFinder.navigationType

import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes

/** A touring bike: paved roads and good tracks. */
val NavigationTypes.trekkingBike: NavigationType get() = NavigationType("trekking_bike")

/** A mountain bike: tracks and paths off the road. */
val NavigationTypes.mtbBike: NavigationType get() = NavigationType("mtb_bike")

/** The route finder's test profile, offered as the city bike. */
val NavigationTypes.testBike: NavigationType get() = NavigationType("test_bike")
