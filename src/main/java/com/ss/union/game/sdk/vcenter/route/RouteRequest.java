package com.ss.union.game.sdk.vcenter.route;

/**
 * A route to a page of the game-center host app, as a URL with the page's flags.
 */
public class RouteRequest {
    private final String url;

    private RouteRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final String page;
        /**
         * All three flags start false, and build always writes each of them.
         */
        private boolean fragment;
        private boolean closeButton;
        private boolean reset;

        public Builder(String page) {
            this.page = page;
        }

        /** The page starts afresh: it does not offer to go on with the saved sign-in. */
        public Builder reset() {
            reset = true;
            return this;
        }

        /** The page opens over other pages of the game's dialog. */
        public Builder withFragmentFlag(boolean fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder withCloseButton(boolean closeButton) {
            this.closeButton = closeButton;
            return this;
        }

        /**
         * Example: new Builder("login").reset().build() gives
         * "login?fragment=false&close_button=false&reset=true". The page is not encoded.
         */
        public RouteRequest build() {
            return new RouteRequest(page + "?fragment=" + fragment + "&close_button=" + closeButton + "&reset=" + reset);
        }
    }
}
