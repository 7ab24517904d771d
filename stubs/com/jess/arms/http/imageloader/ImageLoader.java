// Stand-in for MVPArms' ImageLoader: the app only has it injected and calls none of its members.
package com.jess.arms.http.imageloader;

public class ImageLoader {
}
