package cn.m4399.login.ct.api;

/**
 * Holds the client id. withId returns this so calls can be chained; the id stays null until it is
 * set.
 */
public final class Client {
    /**
     * The client id.
     */
    private String id;

    /**
     * Get the client id.
     *
     * @return The id
     */
    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return "Client{" +
                "id='" + id + '\'' +
                '}';
    }

    /**
     * Set the client id.
     *
     * @param id The id
     * @return This
     */
    public Client withId(String id) {
        this.id = id;
        return this;
    }
}
