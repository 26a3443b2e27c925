// Stand-in for an image loader's shrunk EXIF-orientation policy.
package c2

/** Whether the BitmapFactory decode turns an image upright by its EXIF orientation. */
enum class m_2 { IGNORE, RESPECT }
