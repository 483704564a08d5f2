package adlib.adapter;

/**
 * What an ad list hands a row click to; AdOpenParams carries the context and theme it needs.
 */
public interface AdClickListener {
}
