/*
 * Runs the settings script in a fresh temporary root and checks what it configured. One test
 * covers the repositories mode and the repositories in declaration order, the other the root
 * project name and each project path mapped to its directory.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.gradle.api.artifacts.repositories.UrlArtifactRepository;
import org.gradle.api.initialization.resolve.RepositoriesMode;
import org.gradle.api.internal.SettingsInternal;
import org.gradle.initialization.DefaultProjectDescriptor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsExampleTest {

    @TempDir
    File rootDir;

    @Test
    void declaresTheRepositoriesCentrally() {
        SettingsInternal settings = SettingsExample.runSettings(rootDir);

        assertEquals(RepositoriesMode.FAIL_ON_PROJECT_REPOS,
                settings.getDependencyResolutionManagement().getRepositoriesMode().get());
        // Each repository is flattened to its name and URL, and list equality checks the
        // declaration order as well.
        List<String> repositories = settings.getDependencyResolutionManagement().getRepositories().stream()
                .map(repository -> repository.getName() + " " + ((UrlArtifactRepository) repository).getUrl())
                .collect(Collectors.toList());
        assertEquals(List.of(
                "Google https://dl.google.com/dl/android/maven2/",
                "MavenRepo https://repo.maven.apache.org/maven2/",
                "maven https://jitpack.io"), repositories);
    }

    @Test
    void laysOutTheRootProjectAndApp() {
        SettingsInternal settings = SettingsExample.runSettings(rootDir);

        assertEquals("Qr_scanner", settings.getRootProject().getName());
        // Keyed by project path; Map equality ignores order, so only the path-to-directory pairs
        // matter.
        Map<String, File> projects = new TreeMap<>();
        for (DefaultProjectDescriptor descriptor : settings.getProjectRegistry().getAllProjects()) {
            projects.put(descriptor.getPath(), descriptor.getProjectDir());
        }
        // The root ":" sits at the temporary directory itself and ":app" in its app subfolder; any
        // extra project fails the match.
        assertEquals(Map.of(":", rootDir, ":app", new File(rootDir, "app")), projects);
    }
}
