package app.ui.list

/**
 * An item shown by MultiTypeAdapter. Its class decides the view type, so each item class needs a
 * view holder creator registered with addViewHolderCreator.
 */
interface ListItem
