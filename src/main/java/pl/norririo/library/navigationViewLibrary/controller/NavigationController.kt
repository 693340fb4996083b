package pl.norririo.library.navigationViewLibrary.controller

/**
 * Controls the navigation the navigation view shows; one is shared through Koin.
 */
class NavigationController
