package pl.norririo.framework.core_treespot_framework.tasks

/**
 * Gives the service the work behind the service tasks of one component.
 */
interface CoreTreespotServiceTaskProvider
