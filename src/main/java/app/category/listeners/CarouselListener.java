package app.category.listeners;

/**
 * Marks the home fragment that hosts the category carousel; the carousel opens categories through it.
 */
public interface CarouselListener {
}
