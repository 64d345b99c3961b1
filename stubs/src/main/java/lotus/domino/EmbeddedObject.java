package lotus.domino;

/**
 * Stand-in for the client's embedded object kinds.
 */
public interface EmbeddedObject
{
    int EMBED_ATTACHMENT = 1;
}
