package app.ui.list

/**
 * Two-way registry of RecyclerView view type ids and the ListItem classes they stand for.
 */
class ViewTypes {

    private val classesById = mutableMapOf<Int, Class<*>>()
    private val idsByClass = mutableMapOf<Class<*>, Int>()

    /**
     * Counts ids; register keeps one id per class by dropping the old one.
     */
    fun size(): Int = classesById.size

    /**
     * Registering a class again gives it the new id; the old id then stands for nothing.
     */
    fun register(id: Int, itemClass: Class<*>) {
        // The class's previous id leaves both maps first, so a class is never found under two ids.
        idsByClass.remove(itemClass)?.let { classesById.remove(it) }
        classesById[id] = itemClass
        idsByClass[itemClass] = id
    }

    /**
     * Throws IllegalStateException for a class that was never registered.
     */
    fun idOf(itemClass: Class<*>): Int =
        idsByClass[itemClass] ?: throw IllegalStateException("View type not registered for $itemClass")

    /**
     * Null for an id that was never registered.
     */
    fun classOf(id: Int): Class<*>? = classesById[id]
}
